/*
 * Shows the stores of one city as clustered points on an AMap map, and lets the user pick a city
 * or zone, jump to their own position, or open a store. initViews reads the arguments for scene,
 * city and filters. The first onResume starts the store-list request. In the VIP scene, when the
 * chosen city is not among the passed city ids, it also starts the applicable-city request. Both
 * requests end in mergeVipApplyStoreData, which may refetch once before showStoreMap rebuilds the
 * markers and cluster overlay. A city-zone filter child fragment reports choices through
 * ApplyStoreSelectEvent, which updates the ids and reloads.
 */
package com.renmera.qrscanner_business.selectstore;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentTransaction;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.AbsFragment;
import com.common.business.utils.Converters;
import com.common.business.utils.LKLocation;
import com.google.gson.Gson;
import com.renmera.map.bean.LKAddress;
import com.renmera.map.manager.LKLocationManager;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.qrscanner_business.R;
import com.renmera.qrscanner_business.selectstore.api.ApiClientStore;
import com.renmera.qrscanner_business.selectstore.bean.StoreInfoNewResult2;
import com.renmera.qrscanner_business.selectstore.bean.allshop.ApplyStoreResponse;
import com.renmera.qrscanner_business.selectstore.cluster.ClusterClickListener;
import com.renmera.qrscanner_business.selectstore.cluster.ClusterItem;
import com.renmera.qrscanner_business.selectstore.cluster.ClusterOverlay;
import com.renmera.qrscanner_business.selectstore.cluster.ClusterRender;
import com.renmera.qrscanner_business.selectstore.cluster.RegionItem;
import com.renmera.qrscanner_business.selectstore.event.ApplyStoreSelectEvent;
import com.renmera.qrscanner_business.selectstore.event.BindMyStoreSuccessEvent;
import com.renmera.qrscanner_business.selectstore.event.StoreSelectEvent;
import com.renmera.qrscanner_business.utils.ContextUtilsApp;
import com.renmera.qrscanner_business.utils.StoreSceneJudgeUtil;
import com.renmera.sdk.common.independent.otto.BusProvider;
import com.renmera.sdk.common.manager.AppManager;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as both the renderer that supplies cluster backgrounds and the listener for cluster taps,
 * so the ClusterOverlay built in addClusterPoint2MapView calls back into this instance.
 */
public class AllShopMapFragment extends AbsFragment implements ClusterRender, ClusterClickListener {

    /**
     * Also matched against the fromFlag of ApplyStoreSelectEvent; the filter fragment is given the
     * same text "AllShopMapFragment", so the events it sends pass the check in onEvent.
     */
    public static final String TAG = "AllShopMapFragment";

    /**
     * Stays null if the map child fragment cannot be found in afterCreate; initSomeMap and the
     * locate button check for null before touching it.
     */
    private AMap aMap;

    /**
     * Set in onAttach; used for the application context of the overlay, for the cluster colour,
     * and to finish the host after a store is bound.
     */
    private Activity mContext;

    private String scene;                                               // 门店场景
    private String storeCityId;                                         // 当前选中的城市ID
    private String storeCityName;                                         // 当前选中的城市名
    private String zoneName;                                          //当前选中的筛选区县
    /**
     * Zoom used both when centring on the first store and when jumping to the user's position.
     */
    private int ZOOM_VALUE = 15; //初始地图缩放比例
    private StoreInfoNewResult2 storeInfoNewResponse;                                    // 门店数据
    private ApplyStoreResponse applyStoreResponse;
    private Map<String, StoreInfoNewResult2.DataBean> mStoreInfoMap = new HashMap<>();   // 保存Marker的Id-StoreInfo的映射关系
    private List<StoreInfoNewResult2.DataBean> mStoreList = new ArrayList<>();
    /**
     * Stays 1, and the request passes a page size of 999, so each load asks for up to 999 stores
     * at once.
     */
    private int pageIndex = 1;                                     // 页码
    /**
     * Comma-separated city ids, read only in the VIP scene and split in initViews to decide
     * homePageSelectCityHasApplyStore.
     */
    private String vipStoreCityId = "";         // H5会员卡传递过来的城市ID集合
    /**
     * May hold a prefix before an underscore; getStoreList keeps only the part after the first
     * underscore and clears the value when it equals the city id.
     */
    private String zoneId = "";                                    // 筛选区县id
    private String cooperationTypes;   //合作类型
    private String brandTypes;         //品牌
    private String gradeType;         //门店等级类型
    private String gradeTypes;
    /**
     * Set only in initViews; while false in the VIP scene, loads go through the applicable-city
     * request and the one-time refetch.
     */
    private boolean homePageSelectCityHasApplyStore = false;    //首页选中的城市是否在适用门店城市中
    /**
     * Lets mergeVipApplyStoreData refetch the store list at most once; after it turns true, every
     * later merge draws the map.
     */
    private boolean hasReplceCurrentCityIdAndGetApiByFirstCityId = false; //是否已切换城市并重新请求门店列表
    /**
     * Applicable cities from the front-store response, replaced on each non-empty success and
     * searched for the name of storeCityId.
     */
    ArrayList<ApplyStoreResponse.DataBean> cityList = new ArrayList<>();
    private ClusterOverlay mClusterOverlay;
    /**
     * In dp; converted to pixels before it is passed to ClusterOverlay.
     */
    private int mClusterRadius = 50;
    /**
     * Cache of cluster backgrounds; getDrawAble only ever uses key 1.
     */
    private Map<Integer, Drawable> mBackDrawAbles = new HashMap<>();
    RelativeLayout go_to_location;
    TextView tvLocationName;
    ImageView mIvLocationTriangle;
    View rl_location;
    /**
     * Two tinted copies of one triangle icon: dark while the filter panel is hidden, orange while
     * it is shown.
     */
    Drawable blackTriangleDrawable, yellowTriangleDrawable;

    public static AllShopMapFragment newInstance() {
        return new AllShopMapFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context is not an Activity.
        mContext = (Activity) context;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_all_shop_map;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Arguments, labels and click listeners are set up before registering on the bus, so a
        // later ApplyStoreSelectEvent finds them ready.
        initViews();
        BusProvider.getInstance().register(this);
        // If the map fragment is missing or getMap throws, the exception is only printed and aMap
        // stays null.
        try {
            SupportMapFragment supportMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
            aMap = supportMapFragment.getMap();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Makes onResume load only on the first resume; coming back to this screen later keeps the
     * drawn map without refetching.
     */
    boolean isDataInit = false;

    @Override
    public void onResume() {
        super.onResume();
        if (!isDataInit) {
            isDataInit = true;
            loadData();
            // Runs alongside the store-list request; whichever of the two finishes second lets
            // mergeVipApplyStoreData go on.
            if (isVipSceneAndHomePageSelectyCityHasNoneApplyStore(scene)) {
                getFrontStoreLocation();
            }
        }
    }

    /**
     * True only in the VIP scene when initViews found storeCityId absent from vipStoreCityId; this
     * picks the loading path.
     */
    public boolean isVipSceneAndHomePageSelectyCityHasNoneApplyStore(String scene) {
        return StoreSceneJudgeUtil.isVipScene(scene) && !homePageSelectCityHasApplyStore;
    }

    /**
     * Fetches applicable cities as a JSON string and parses it with Gson. On success it looks up
     * storeCityId in the list and relabels the filter with that city's name plus the whole-city
     * suffix. Error and failure store an empty response instead of null, so mergeVipApplyStoreData
     * still sees a non-null value and can proceed.
     */
    private void getFrontStoreLocation() {
        pend(ApiClientStore.getFrontStoreLocation(scene, vipStoreCityId,  cooperationTypes,brandTypes, gradeType, gradeTypes,
                new ApiRequestCallBack<String>() {
                    @Override
                    public void onSuccess(String storeInfoJsonRpcResult) {
                        applyStoreResponse = new Gson().fromJson(storeInfoJsonRpcResult, ApplyStoreResponse.class);
                        // Only a non-empty list replaces cityList; an empty or missing list keeps
                        // the previous cities and label.
                        if (applyStoreResponse != null && applyStoreResponse.getData() != null && !applyStoreResponse.getData().isEmpty()) {
                            cityList.clear();
                            cityList.addAll(applyStoreResponse.getData());
                            for (ApplyStoreResponse.DataBean city : cityList) {
                                // First match wins; if no city has the id, the label keeps what
                                // initViews set.
                                if (storeCityId.equals(city.getCityId())) {
                                    storeCityName = city.getCityName();
                                    setFilterText(storeCityName + "全城");
                                    break;
                                }
                            }
                        }
                        // Called even when the data is empty, since the merge only needs non-null
                        // objects.
                        mergeVipApplyStoreData(applyStoreResponse, storeInfoNewResponse);
                    }

                    @Override
                    public void onError(ApiResponse netModel) {
                        super.onError(netModel);
                        applyStoreResponse = new ApplyStoreResponse();
                        mergeVipApplyStoreData(applyStoreResponse, storeInfoNewResponse);
                    }

                    @Override
                    public void onFailure(ApiRequest apiRequest, ApiRequestCallBack apiRequestCallbackWrapper, Request request) {
                        super.onFailure(apiRequest, apiRequestCallbackWrapper, request);
                        applyStoreResponse = new ApplyStoreResponse();
                        mergeVipApplyStoreData(applyStoreResponse, storeInfoNewResponse);
                    }
                }));
    }

    private void initViews() {
        tvLocationName = (TextView) $(mRootView, R.id.tv_location_name);
        go_to_location = (RelativeLayout) $(mRootView, R.id.go_to_location);
        rl_location = $(mRootView, R.id.rl_location);
        mIvLocationTriangle = (ImageView) $(mRootView, R.id.iv_location_triangle);
        // Both drawables start from the same white icon; mutate gives each its own state, so
        // tinting one does not recolour the other.
        Drawable blackSourceDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.common_resources_triangle_up_white);
        Drawable yellowSourceDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.common_resources_triangle_up_white);
        blackTriangleDrawable = DrawableCompat.wrap(blackSourceDrawable).mutate();
        yellowTriangleDrawable = DrawableCompat.wrap(yellowSourceDrawable).mutate();
        // These colours match the text colours set in the hidden-change listener below.
        DrawableCompat.setTint(blackTriangleDrawable, Color.parseColor("#333333"));
        DrawableCompat.setTint(yellowTriangleDrawable, Color.parseColor("#FF6040"));
        mIvLocationTriangle.setImageDrawable(blackTriangleDrawable);

        // Without arguments, scene, filters and storeCityId all stay null.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            scene = bundle.getString("sceneType", "");
            if (StoreSceneJudgeUtil.isVipScene(scene)) {
                vipStoreCityId = bundle.getString("vipStoreCityId", "");
            }
            // When the key is absent, the located city id is used, turned into text by string
            // concatenation.
            storeCityId = bundle.getString("storeCityId", LKLocation.getCityId() + "");
            storeCityName = bundle.getString("storeCityName", LKLocation.getCityName());
            cooperationTypes = bundle.getString("cooperationTypes", "");
            brandTypes = bundle.getString("brandTypes", "");
            gradeType = bundle.getString("gradeType", "");     //门店等级类型
            gradeTypes = bundle.getString("gradeTypes", "");     //门店等级多个类型

            // The label starts from the located city name plus the whole-city suffix, not from
            // storeCityName; the front-store request may later replace it.
            String locationCityName=LKLocation.getCityName();
            if (locationCityName != null) {
                setFilterText(locationCityName + "全城");
            }

            printAllParams();
            // The membership check runs only in the VIP scene and only when both ids are present.
            if (StoreSceneJudgeUtil.isVipScene(scene) && (!TextUtils.isEmpty(storeCityId) && !TextUtils.isEmpty(vipStoreCityId))) {
                // Example: with vipStoreCityId "a,b", storeCityId "b" sets the flag; storeCityId
                // "c" leaves it false, and the next block switches storeCityId to "a".
                for (String cityId : vipStoreCityId.split(",")) {
                    if (cityId.equals(storeCityId)) {
                        homePageSelectCityHasApplyStore = true;
                        break;
                    }
                }
                String[] validCityIds = vipStoreCityId.split(",");
                // The length check matters because splitting a string made only of commas yields
                // an empty array, where index 0 would throw.
                if (!homePageSelectCityHasApplyStore && validCityIds.length > 0) {
                    LogUtils.d("AllShopListFragment", "当前选中城市无适用门店，当前选中城市改为H5会员卡页面传过来的第一个城市：" + storeCityId);
                    storeCityId = validCityIds[0];
                }
            }
        }

        if (StoreSceneJudgeUtil.needShowCityFilter(scene)) {
            rl_location.setVisibility(View.VISIBLE);
        } else {
            rl_location.setVisibility(View.GONE);
        }

        tvLocationName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The first tap creates the filter fragment and adds it into
                // layout_filter_city_zone; later taps toggle its visibility.
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                FilterCityZoneFragment filterCityFrameFragment = (FilterCityZoneFragment) getChildFragmentManager().findFragmentById(R.id.layout_filter_city_zone);
                if (filterCityFrameFragment == null) {
                    filterCityFrameFragment = new FilterCityZoneFragment();
                    filterCityFrameFragment.setFromFlag("AllShopMapFragment");
                    // The filter gets the same arguments as this fragment, so it sees the same
                    // scene and city.
                    filterCityFrameFragment.setArguments(getArguments());
                    filterCityFrameFragment.setOnHiddenChangeListener(new FilterCityZoneFragment.HiddenChangeCallBack() {
                        @Override
                        public void onHiddenChanged(boolean hidden) {
                            // Hidden means dark text and the triangle rotated 180 degrees; shown
                            // means orange text and the triangle upright.
                            if (hidden) {
                                tvLocationName.setTextColor(Color.parseColor("#333333"));
                                mIvLocationTriangle.setImageDrawable(blackTriangleDrawable);
                                mIvLocationTriangle.setRotation(180);
                            } else {
                                tvLocationName.setTextColor(Color.parseColor("#FF6040"));
                                mIvLocationTriangle.setImageDrawable(yellowTriangleDrawable);
                                mIvLocationTriangle.setRotation(0);
                            }
                        }
                    });
                    fragmentTransaction.add(R.id.layout_filter_city_zone, filterCityFrameFragment);
                } else {
                    if (filterCityFrameFragment.isVisible()) {
                        fragmentTransaction.hide(filterCityFrameFragment);
                    } else {
                        fragmentTransaction.show(filterCityFrameFragment);
                    }
                }
                // commitAllowingStateLoss does not throw if the tap arrives after state was saved,
                // but the change can then be lost on restore.
                fragmentTransaction.commitAllowingStateLoss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });
        go_to_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Nothing moves when there is no current address, and the handler returns early
                // without a map; each path reports the click to both trackers once.
                LKAddress location = LKLocationManager.getInstance().getAddress();
                if (location != null) {
                    LatLonPoint currentLatlng = new LatLonPoint(location.lat, location.lng);
                    if (aMap == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(convertToLatLng(currentLatlng), ZOOM_VALUE));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });
    }

    private void printAllParams() {
        LogUtils.d(TAG, "storeCityId:" + storeCityId + "\n" +
                "cooperationTypes:" + cooperationTypes + "\n" +
                "brandTypes:" + brandTypes + "\n" +
                "scene:" + scene + "\n" +
                "gradeType:" + gradeType + "\n" +
                "gradeTypes:" + gradeTypes);
    }

    public void loadData() {
        getStoreList();
    }

    /**
     * 获取某个城市的全部门店信息列表
     */
    public void getStoreList() {
        // Example: "x_12" becomes "12"; indexOf finds the first underscore, so "x_1_2" becomes
        // "1_2".
        if (zoneId.contains("_")) {
            try {
                String substring = zoneId.substring(zoneId.indexOf("_") + 1);
                zoneId = substring;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // A zone equal to the city means the whole city, so an empty zone is sent.
        if (!TextUtils.isEmpty(zoneId) && zoneId.equals(storeCityId)) { //当筛选区县id等于城市id时，清空zoneId
            zoneId = "";
        }
        pend(ApiClientStore.getStoreSearchList2(scene, gradeType,gradeTypes, storeCityId, zoneId, pageIndex, 999, "", brandTypes, cooperationTypes,
                new ApiRequestCallBack<StoreInfoNewResult2>() {
                    @Override
                    public void onSuccess(StoreInfoNewResult2 storeInfoJsonRpcResult) {
                        storeInfoNewResponse = storeInfoJsonRpcResult;
                        // In the VIP case without an applicable city, this result waits in the
                        // merge for the applicable-city result; other scenes draw straight away.
                        if (isVipSceneAndHomePageSelectyCityHasNoneApplyStore(scene)) {
                            mergeVipApplyStoreData(applyStoreResponse, storeInfoNewResponse);
                        } else {
                            showStoreMap();
                        }
                    }

                    @Override
                    public void onError(ApiResponse netModel) {
                        super.onError(netModel);
                        // Error and failure replace the store data with an empty result so the
                        // merge can proceed, then show the content view in case the merge only
                        // waited.
                        storeInfoNewResponse = new StoreInfoNewResult2();
                        mergeVipApplyStoreData(applyStoreResponse, storeInfoNewResponse);
                        showContentView();
                    }

                    @Override
                    public void onFailure(ApiRequest apiRequest, ApiRequestCallBack apiRequestCallbackWrapper, Request request) {
                        super.onFailure(apiRequest, apiRequestCallbackWrapper, request);
                        storeInfoNewResponse = new StoreInfoNewResult2();
                        mergeVipApplyStoreData(applyStoreResponse, storeInfoNewResponse);
                        showContentView();
                    }
                }));
    }

    /**
     * Trace for the VIP case without an applicable city. If the store list returns while
     * applyStoreResponse is still null, nothing is drawn. When the applicable cities arrive, both
     * values are non-null, so the flag is set and getStoreList refetches. That response comes back
     * here, and the flag now sends it to showStoreMap. The reverse order behaves the same way. In
     * any other case the map is drawn at once.
     */
    private void mergeVipApplyStoreData(ApplyStoreResponse applyStoreResponse, StoreInfoNewResult2 storeInfoResult) {
        if (isVipSceneAndHomePageSelectyCityHasNoneApplyStore(scene) && !hasReplceCurrentCityIdAndGetApiByFirstCityId) {
            if (applyStoreResponse != null && storeInfoResult != null) {
                hasReplceCurrentCityIdAndGetApiByFirstCityId = true;
                getStoreList();
            }
        } else {
            showStoreMap();
        }
    }

    /**
     * Clears the old entries first, so a reload with fewer stores keeps none of the previous ones.
     * A null response skips drawing but still shows the content view.
     */
    private void showStoreMap() {
        mStoreList.clear();
        mStoreInfoMap.clear();
        if (storeInfoNewResponse != null) {
            List<StoreInfoNewResult2.DataBean> list = storeInfoNewResponse.getData();
            storeInfoNewResponse.getPage();
            if (list != null) {
                mStoreList.addAll(list);
            }
            showMap();
        }
        showContentView();
    }

    public void setFilterText(String allChooseText) {
        tvLocationName.setText(allChooseText);
    }

    /**
     * An empty list shows a toast saying no store info was obtained and leaves the earlier markers
     * on the map.
     */
    private void showMap() {
        if (mStoreList != null && mStoreList.size() > 0) {
            initSomeMap(mStoreList);
        } else {
            ToastUtil.showShort("未获取到门店信息");
        }
    }

    /**
     * Clears every overlay on the map, centres at ZOOM_VALUE on the first store in the list, and
     * adds a marker at the user's current address. It then builds the clusters. Coordinates are
     * parsed with 0 as the fallback passed to Converters.convert.
     */
    private void initSomeMap(List<StoreInfoNewResult2.DataBean> storeLists) {
        if (aMap == null) {
            return;
        }
        aMap.clear();// 清理之前的图标
        LatLonPoint centerLatlng = null;
        if (storeLists.size() > 0) {
            StoreInfoNewResult2.DataBean bean = storeLists.get(0);
            centerLatlng = new LatLonPoint(Converters.convert(bean.getLat(), 0d), Converters.convert(bean.getLng(), 0d));
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(convertToLatLng(centerLatlng), ZOOM_VALUE));
        }

        LKAddress location = LKLocationManager.getInstance().getAddress();
        if (location != null) {
            LatLonPoint currentLatlng = new LatLonPoint(location.lat, location.lng);
            MarkerOptions currentLocationMarkerOption = new MarkerOptions();
            currentLocationMarkerOption.position(convertToLatLng(currentLatlng));
            currentLocationMarkerOption.icon(BitmapDescriptorFactory.fromBitmap(
                    BitmapFactory.decodeResource(getResources(), R.mipmap.ic_map_position_marker)));
            aMap.addMarker(currentLocationMarkerOption);
        }

        addClusterPoint2MapView(storeLists);
    }


    /**
     * Stores with empty latitude or longitude text are skipped, so the cluster item count can be
     * lower than the list size. Each RegionItem carries its DataBean, so a tap on a single-store
     * cluster can reach clickShopMarker. The previous overlay is destroyed before the new one
     * replaces it.
     */
    private void addClusterPoint2MapView(List<StoreInfoNewResult2.DataBean> storeLists) {
        List<ClusterItem> items = new ArrayList<>();
        for (StoreInfoNewResult2.DataBean storeInfo : storeLists) {
            if (TextUtils.isEmpty(storeInfo.getLng()) || TextUtils.isEmpty(storeInfo.getLat())) {
                continue;
            }
            MarkerOptions markerOption = new MarkerOptions();

            LatLonPoint storeLatlng = new LatLonPoint(Converters.convert(storeInfo.getLat(), 0d), Converters.convert(storeInfo.getLng(), 0d));
            markerOption.position(convertToLatLng(storeLatlng));

            RegionItem regionItem = new RegionItem(convertToLatLng(storeLatlng), storeInfo.getStoreName(), storeInfo.getDistanceText(), storeInfo);
            items.add(regionItem);
        }
        if (mClusterOverlay != null) {
            mClusterOverlay.onDestroy();
        }
        // The renderer and click listener are attached right after construction.
        mClusterOverlay = new ClusterOverlay(aMap, items, DisplayUtil.dip2px(mClusterRadius), mContext.getApplicationContext());
        mClusterOverlay.setClusterRenderer(this);
        mClusterOverlay.setOnClusterClickListener(this);

    }

    private View getCustomMakerView(StoreInfoNewResult2.DataBean storeInfo) {
        View markerView = LayoutInflater.from(getActivity()).inflate(R.layout.map_marker_view_new, null);
        TextView tvName = (TextView) markerView.findViewById(R.id.tv_shop_name);
        TextView tvDistance = (TextView) markerView.findViewById(R.id.tv_shop_distance);
        if (storeInfo != null) {
            tvName.setText(storeInfo.getStoreName());
            tvDistance.setText(storeInfo.getDistanceText());
        }
        return markerView;
    }

    AMap.OnMarkerClickListener listener = new AMap.OnMarkerClickListener() {

        @Override
        public boolean onMarkerClick(Marker marker) {
            StoreInfoNewResult2.DataBean storeInfo = mStoreInfoMap.get(marker.getId());
            clickShopMarker(storeInfo);
            return true;
        }
    };

    /**
     * 转换坐标类
     *
     * @param latLonPoint
     * @return
     */
    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        // Copies latitude and longitude from the services point type into the map type without
        // changing the coordinates.
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * 点击marker
     *
     * @param storeInfo
     */
    private void clickShopMarker(final StoreInfoNewResult2.DataBean storeInfo) {
        if (storeInfo == null) {
            return;
        }
        int intscene = -1;
        // Maps the scene text to an action: "0" selects and returns, "3" binds the store, and "1",
        // "2" or any other value opens the store detail.
        switch (scene) {

            case "0":
                intscene = 0;
                break;
            case "1":
                intscene = 3;
                break;
            case "2":
                intscene = 2;
                break;
            case "3":
                intscene = 1;
                break;
        }


        switch (intscene) {
            case 0:
                // Posts the selection, then closes SelectStoreActivity if it is in the app's
                // activity stack.
                BusProvider.getInstance().post(new StoreSelectEvent(storeInfo));

                if (AppManager.getAppManager().isHasStack(SelectStoreActivity.class)) {
                    AppManager.getAppManager().finishActivity(SelectStoreActivity.class);
                }
                break;
            case 1:
                // Only on success does it post BindMyStoreSuccessEvent with the id and name and
                // finish the host; error and failure leave the screen as it is.
                ApiClientStore.chooseMyStore(String.valueOf(storeInfo.getId()), new ApiClientStore.ChooseMyStoreListener() {
                    @Override
                    public void onSuccess() {
                        BusProvider.getInstance().post(new BindMyStoreSuccessEvent(storeInfo.getId(), storeInfo.getStoreName()));
                        mContext.finish();
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onFailure() {

                    }
                });
                break;
            default:
                ContextUtilsApp.goStoreDetail(getActivity(), storeInfo.getId());
                break;
        }
    }

    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof ApplyStoreSelectEvent) {
            ApplyStoreSelectEvent city = (ApplyStoreSelectEvent) event;
            if (!TAG.equals(city.fromFlag)) {
                return;
            }
            try {
                storeCityId = ((ApplyStoreSelectEvent) event).cityId;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            storeCityName = city.cityName;
            zoneId = city.zoneId;
            zoneName = city.zoneName;
            // onlyShowZone shows the zone name alone; otherwise the city name is followed by the
            // zone name with no separator.
            if (city.onlyShowZone) {
                setFilterText(zoneName);
            } else {
                setFilterText(storeCityName + zoneName);
            }
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus and releases the cluster overlay so neither keeps calling back
        // into a destroyed fragment.
        BusProvider.getInstance().unregister(this);
        if (mClusterOverlay != null) {
            mClusterOverlay.onDestroy();
        }
    }

    /**
     * 点击聚合点的回调
     * @param marker
     * @param clusterItems
     */
    @Override
    public void onClick(Marker marker, List<ClusterItem> clusterItems) {
        // Fits the camera around every item of the tapped cluster with 50 px padding. Both
        // branches animate the same way; a one-store cluster also counts as a store tap through
        // clickShopMarker.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (ClusterItem clusterItem : clusterItems) {
            builder.include(clusterItem.getPosition());
        }

        LatLngBounds bounds = builder.build();
        if (clusterItems.size() != 1) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
        } else {
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
            clickShopMarker(clusterItems.get(0).getDataBean());
        }

    }

    @Override
    public Drawable getDrawAble(int clusterNum) {
        // Every cluster gets the same cached orange circle, whatever clusterNum is. It is created
        // on the first call with a radius of 60 dp, making a bitmap 120 dp square, and stored
        // under key 1.
        int radius = DisplayUtil.dip2px(60);

        // 所有聚合点共用同一个背景
        Integer key = 1;
        Drawable bitmapDrawable = mBackDrawAbles.get(key);
        if (bitmapDrawable == null) {
            bitmapDrawable = new BitmapDrawable(null, drawCircle(radius, mContext.getResources().getColor(R.color.renmera_orange_normal)));
            mBackDrawAbles.put(key, bitmapDrawable);
        }
        return bitmapDrawable;
    }

    /**
     * 绘制一个实心圆
     *
     * @param radius
     * @param color
     * @return
     */
    private Bitmap drawCircle(int radius, int color) {
        // The diameter is twice the radius, so a 90 px radius gives a 180 by 180 bitmap. drawArc
        // over 360 degrees with useCenter true fills a disc that touches all four edges.
        int d = radius * 2;
        Bitmap bitmap = Bitmap.createBitmap(d, d, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint p = new Paint();
        RectF rectF = new RectF(0, 0, d, d);
        p.setColor(color);
        canvas.drawArc(rectF, 0, 360, true, p);
        return bitmap;
    }

}
