/*
 * Shows a selectable, paged list of stores with a city/zone filter, a row of brand chips,
 * pull-to-refresh, a search entry and a favourite toggle on each store. afterCreate reads the
 * fragment arguments to fix the scene code, city and filters, builds the single- or multi-select
 * mode, then calls loadData. loadData starts three steps that share two readiness flags: the
 * city/zone filter child fragment, a brand request that waits for rqCityZoneDone, and a store
 * request that waits for both rqCityZoneDone and rqBrandDone. Events from the filter child,
 * network callbacks and user actions set those flags. Each store response is appended to
 * storeLists through showStoreList and setData. Scrolling loads further pages, and the scene code
 * chooses which brand and store endpoints are used.
 */
package com.renmera.qrscanner_business.selectstore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.api.ApiInfoForJsonRpc;
import com.common.business.base.AbsFragment;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.common.business.utils.LKLocation;
import com.google.gson.Gson;
import com.renmera.commonui.view.RoundConstraintLayout;
import com.renmera.fitness.main.selectstore.MultiStoreSelectMode;
import com.renmera.fitness.main.selectstore.StoreSelectMode;
import com.renmera.map.manager.LKLocationManager;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.factory.HttpFactory;
import com.renmera.net.model.CommonResponse;
import com.renmera.qrscanner_business.R;
import com.renmera.qrscanner_business.opencode.api.ApiClientOpenCode;
import com.renmera.qrscanner_business.opencode.util.QRScannerUserInfoManager;
import com.renmera.qrscanner_business.selectstore.api.ApiClientStore;
import com.renmera.qrscanner_business.selectstore.bean.CommonPageReqeust;
import com.renmera.qrscanner_business.selectstore.bean.SelectShopGetAllshopListBean;
import com.renmera.qrscanner_business.selectstore.bean.SelectShopTabItemBean;
import com.renmera.qrscanner_business.selectstore.bean.StoreInfoNewResult2;
import com.renmera.qrscanner_business.selectstore.bean.allshop.ApplyStoreResponse;
import com.renmera.qrscanner_business.selectstore.bean.allshop.BrandBean;
import com.renmera.qrscanner_business.selectstore.bean.allshop.CityBrandResult;
import com.renmera.qrscanner_business.selectstore.event.ApplyStoreSelectEvent;
import com.renmera.qrscanner_business.selectstore.event.CityZoneFirstEvent;
import com.renmera.qrscanner_business.selectstore.event.StoreCollectionEvent;
import com.renmera.qrscanner_business.utils.HomeUtils;
import com.renmera.qrscanner_business.utils.StoreSceneJudgeUtil;
import com.renmera.qrscanner_business.utils.recycleviewutil.HeaderAndFooterWrapper;
import com.renmera.sdk.common.independent.otto.BusProvider;
import com.renmera.sdk.common.manager.SharedPreferencesManager;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.sdk.common.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

/**
 * 选择场馆（全部门店）
 */
public class AllStoreListFragment extends AbsFragment implements StoreSelectModeListener {

    public static final String TAG = "AllStoreListFragment";
    /**
     * Log tag for every LogUtils call in this class; most calls log the two readiness flags and
     * the scene so the order of the load steps can be traced.
     */
    private static final String LOG_TAG = "AllShopListFragment";

    /**
     * Read from the isPage argument. When false, parseBundle hides the city row and the brand row,
     * and getBrandList marks brands ready at once without any request.
     */
    boolean isPage = true;
    /**
     * Read from the isMulti argument; true builds MultiStoreSelectMode and hides the search entry,
     * false builds SingleStoreSelectMode.
     */
    boolean isMulti = false;
    /**
     * One-based page number sent to the paged endpoints. loadData and the city/zone events reset
     * it to 1, and the scroll listener raises it. showStoreList clears storeLists only when it is
     * 1.
     */
    int pageIndex = 1;//页码
    /**
     * Block indexes (item position divided by 10) for which the next page has already been
     * requested while scrolling; loadData clears them so a fresh list can page again.
     */
    private List<Integer> flags = new ArrayList<>();
    RecyclerView rvShops;
    AllStoreListAdapter allShopAdapter;
    RecyclerView.Adapter brandAdapter;
    /**
     * Host activity captured in onAttach; used for the layout managers, for inflating brand chips
     * and for toast strings.
     */
    private Activity mContext;
    SwipeRefreshLayout srl;
    TextView tvLocationName;
    FrameLayout mLayoutSearchStore;
    ConstraintLayout mLayoutBottom;
    ImageView mIvLocationTriangle;
    Drawable blackTriangleDrawable;
    Drawable yellowTriangleDrawable;
    RelativeLayout allCityRel;
    View layoutNoStoreTip;
    RecyclerView rvBrand;
    /**
     * All stores loaded so far across pages; the same list object is passed to storeSelectMode and
     * to the adapter on every setData.
     */
    List<StoreInfoNewResult2.DataBean> storeLists = new ArrayList<>();
    /**
     * Scene code from the sceneType argument; it picks the brand and store endpoints, decides
     * which views are hidden and enables the VIP city handling.
     */
    String scene;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Returns a fragment with no arguments. The caller must set arguments before the fragment is
     * shown, because parseBundle builds storeSelectMode only inside its arguments check and
     * initData uses that mode.
     */
    public static AllStoreListFragment newInstance() {
        return new AllStoreListFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other Context throws
        // ClassCastException here.
        mContext = (Activity) context;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_all_store;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The order matters. initView finds the views that parseBundle changes. parseBundle sets
        // scene and storeSelectMode, which initData uses. initData creates allShopAdapter before
        // initListener attaches its click listener. The bus is registered before loadData adds the
        // filter child, whose events this fragment handles.
        initView();
        parseBundle();
        BusProvider.getInstance().register(this);
        initData();
        initListener();
        // 无场馆时获取前置页场馆的情况
        if (isVipSceneAndHomePageSelectyCityHasNoneApplyStore(scene)) {
            getFrontStoreLocation();
        }
        // loadData runs here even while getFrontStoreLocation is pending. That callback calls
        // loadData again, and its mDisposables.clear() disposes the polls started now.
        loadData();
    }


    /**
     * Looks up the views from mRootView and makes two separately tinted copies of the same
     * triangle image, one for each filter state.
     */
    private void initView() {
        tvLocationName = $(mRootView, R.id.tv_location_name);
        allCityRel = $(mRootView, R.id.rl_location);
        rvShops = $(mRootView, R.id.rv_shops);
        srl = $(mRootView, R.id.srl);
        rvBrand = $(mRootView, R.id.recycle_brand);
        mLayoutSearchStore = $(mRootView, R.id.layout_search_store);
        mIvLocationTriangle = $(mRootView, R.id.iv_location_triangle);
        mLayoutBottom = $(mRootView, R.id.layout_bottom);
        layoutNoStoreTip = $(mRootView, R.id.layout_no_store_tip);

        Drawable blackDrawableSource = ContextCompat.getDrawable(getContext(), R.mipmap.common_resources_triangle_up_white);
        Drawable yellowDrawableSource = ContextCompat.getDrawable(getContext(), R.mipmap.common_resources_triangle_up_white);
        
        blackTriangleDrawable = blackDrawableSource;
        yellowTriangleDrawable = yellowDrawableSource;
        
        // 重新着色以获得黑色/橙色指示器
        DrawableCompat.setTint(blackTriangleDrawable = DrawableCompat.wrap(blackTriangleDrawable).mutate(), Color.parseColor("#333333"));
        DrawableCompat.setTint(yellowTriangleDrawable = DrawableCompat.wrap(yellowTriangleDrawable).mutate(), Color.parseColor("#FF6040"));

        // Starts with the black triangle, the same look the hidden-filter callback sets later.
        mIvLocationTriangle.setImageDrawable(blackTriangleDrawable);
    }


    /**
     * Uses allShopAdapter and linearLayoutManager, both created in initData, so it must run after
     * initData.
     */
    private void initListener() {
        tvLocationName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                // Finds the filter child by its container id; the child exists only after
                // getCityZoneData has run with rqCityZoneDone false.
                FilterCityZoneFragment childCityZoneFragment = (FilterCityZoneFragment) getChildFragmentManager().findFragmentById(R.id.layout_filter_city_zone);

                if (childCityZoneFragment != null) {
                    if (childCityZoneFragment.isVisible()) {
                        transaction.hide(childCityZoneFragment);
                    } else {
                        transaction.show(childCityZoneFragment);
                    }
                }

                // getCityZoneData caps the child at CREATED when it adds it. Raising the cap to
                // RESUMED here lets the child finish starting on the first tap.
                transaction.setMaxLifecycle(childCityZoneFragment, Lifecycle.State.RESUMED);
                // commitAllowingStateLoss lets the transaction commit even after the activity has
                // saved its state, at the cost of that change possibly being lost on restore.
                transaction.commitAllowingStateLoss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 收藏功能
        allShopAdapter.setListener(new AllStoreListAdapter.ItemClickListener() {
            @Override
            public void onCollectionClick(int position, StoreInfoNewResult2.DataBean dataBean) {
                // Sends the add request with "1"; the handler below uses "0" to remove.
                // StoreCollectionEvent is posted right away, before the request result is known.
                collectionStore(dataBean, "1");
                BusProvider.getInstance().post(new StoreCollectionEvent());
            }

            @Override
            public void onNoCollectionClick(int position, StoreInfoNewResult2.DataBean dataBean) {
                // 取消收藏按钮
                collectionStore(dataBean, "0");
                BusProvider.getInstance().post(new StoreCollectionEvent());
            }
        });

        rvShops.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Paging trigger. Pages hold 10 items, and reaching the seventh item of a block of
                // 10 fetches the next page once. Example: last visible position 6 gives 6 % 10 = 6
                // and index 0, so flag 0 is stored and pageIndex goes from 1 to 2. Position 16
                // later gives index 1 and page 3. An empty list reports -1, and -1 % 10 is -1 in
                // Java, so nothing loads.
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                //判断当前是不是第6条以下
                if (lastVisibleItem % 10 >= 6) {
                    int index = lastVisibleItem / 10;
                    //判断index这一页之前加载过没有
                    if (checkFlags(index)) {
                        flags.add(index);
                        pageIndex++;
                        // getStoreList only waits on the flags. With both already true it fires on
                        // the next poll tick and requests the raised pageIndex, and showStoreList
                        // then appends instead of clearing.
                        getStoreList();
                    }
                }
            }
        });

        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting both flags makes a refresh reload only the store list from page 1:
                // getCityZoneData and getBrandList both see ready flags and do nothing.
                rqCityZoneDone = true;
                rqBrandDone = true;
                LogUtils.e(LOG_TAG, "onRefresh" + ", rqCityZoneDone:" + rqCityZoneDone + " | rqBrandDone:" + rqBrandDone + " | scene:" + scene);
                loadData();
            }
        });

        mLayoutSearchStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The search screen receives this fragment's own arguments, so it starts with the
                // same scene, city and filter values.
                Intent intent = new Intent(getContext(), SearchStoreActivity.class);
                intent.putExtras(getArguments());
                startActivity(intent);
                getActivity().overridePendingTransition(0, 0); // 关闭动画
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }


    /**
     * Copies the arguments into fields and sets the views that depend on them. Missing keys fall
     * back to defaults, mostly empty strings, and the city falls back to the located city's id and
     * name.
     */
    private void parseBundle() {
        //场馆关联品牌参数
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            // A missing sceneType becomes "". That empty value falls through to the default
            // branches of getBrandList and getStoreList, so it takes getCityBrandList and
            // getSearchStoreList.
            scene = bundle.getString("sceneType", "");
            // Concatenation with an empty string turns the located city id into text for the
            // default.
            storeCityId = bundle.getString("storeCityId", "" + LKLocation.getCityId());
            if (StoreSceneJudgeUtil.isVipScene(scene)) {
                vipStoreCityId = bundle.getString("vipStoreCityId", "");
            }
            storeCityName = bundle.getString("storeCityName", LKLocation.getCityName());
            cooperationTypes = bundle.getString("cooperationTypes", ""); //门店合作类型
            brandTypes = bundle.getString("brandTypes", "");   //门店品牌
            gradeType = bundle.getString("gradeType", "");
            gradeTypes = bundle.getString("gradeTypes", "");
            isPage = bundle.getBoolean("isPage", true);
            isMulti = bundle.getBoolean("isMulti", false);
            if (bundle.containsKey("zone_str")) {
                selectedZoneids = bundle.getString("zone_str");
            }
            if (bundle.containsKey("brand_str")) {
                // brand_str goes into selectedBrands, which todealWithSelectedBrand applies once
                // after the first brand list arrives.
                selectedBrands = bundle.getString("brand_str");
            }

            //固定品牌id
            if (bundle.containsKey("fixed_brand_id")) {
                brandTypes = bundle.getString("fixed_brand_id");
                // fixedBrandId keeps this id, so city/zone events and resetAction restore it
                // instead of clearing the brand filter.
                fixedBrandId = brandTypes;
            }
            if (bundle.containsKey("origin_type")) {
                fromType = bundle.getString("origin_type");
            }

            printAllParams();

            // vip场景下的默认城市
            if (StoreSceneJudgeUtil.isVipScene(scene) && !TextUtils.isEmpty(storeCityId) && !TextUtils.isEmpty(vipStoreCityId)) {
                // Example: vipStoreCityId "3,7" and storeCityId "5". No entry matches, so
                // homePageSelectCityHasApplyStore stays false and storeCityId becomes "3". With
                // storeCityId "7" the flag becomes true and the city is kept. The false case makes
                // afterCreate call getFrontStoreLocation.
                String[] vipStoreCityIds = vipStoreCityId.split(",");
                for (String cityIdStr : vipStoreCityIds) {
                    if (cityIdStr.equals(storeCityId)) {
                        homePageSelectCityHasApplyStore = true;
                        break;
                    }
                }
                // 当前选中的城市不在适用城市中，改用第一个适用城市
                if (!homePageSelectCityHasApplyStore && vipStoreCityIds.length > 0) {
                    LogUtils.d(LOG_TAG, "当前选中城市无适用门店，当前选中城市改为H5会员卡页面传过来的第一个城市：" + storeCityId);
                    storeCityId = vipStoreCityIds[0];
                }
            }

            // StoreSceneJudgeUtil decides whether the city row is shown; the isPage check below
            // can still hide it.
            if (StoreSceneJudgeUtil.needShowCityFilter(scene)) {
                allCityRel.setVisibility(View.VISIBLE);
            } else {
                allCityRel.setVisibility(View.GONE);
            }

            // Scene codes 4, 6, 7 and 8 hide the search entry.
            if ("4".equals(scene) || "6".equals(scene) || "7".equals(scene) || "8".equals(scene)) {
                mLayoutSearchStore.setVisibility(View.GONE);
            }


            // Scene 0 marks both steps ready from the start. No filter child is added and no brand
            // request is made, and the store poll fires at once and goes to getNearbyStoreList.
            if ("0".equals(scene)) {
                rqCityZoneDone = true;
                rqBrandDone = true;
            }

            // The mode object handles single or multiple selection. This fragment is passed as its
            // StoreSelectModeListener, and the getters near the end of the class serve that role.
            if (isMulti) {
                storeSelectMode = new MultiStoreSelectMode(getActivity(), this);
                mLayoutSearchStore.setVisibility(View.GONE);
            } else {
                storeSelectMode = new SingleStoreSelectMode(getActivity(), this);
            }
            storeSelectMode.initView(mMainView); //需要放在自定义mode的构造函数后面
            if (!isPage) {
                allCityRel.setVisibility(View.GONE);
                rvBrand.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 是否vip场景且首页选中的城市没有适用门店
     *
     * @param scene 场景
     * @return vip场景且首页选中的城市没有适用门店
     */
    public boolean isVipSceneAndHomePageSelectyCityHasNoneApplyStore(String scene) {
        return StoreSceneJudgeUtil.isVipScene(scene) && !homePageSelectCityHasApplyStore;
    }

    /**
     * 获取前置页选中城市的信息
     */
    private void getFrontStoreLocation() {

        LogUtils.e(LOG_TAG, "getFrontStoreLocation begin, rqCityZoneDone:" + rqCityZoneDone + " | rqBrandDone:" + rqBrandDone + " | scene:" + scene);

        // Asks for the cities with applicable stores for this VIP scene, sending vipStoreCityId
        // and the cooperation, brand and grade filters.
        pend(ApiClientStore.getFrontStoreLocation(scene, vipStoreCityId, cooperationTypes, brandTypes, gradeType, gradeTypes, new ApiRequestCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                // Gson parses the raw JSON. A missing or empty data list shows the empty view and
                // returns, leaving the readiness flags as they were.
                applyStoreResponse = new Gson().fromJson(json, ApplyStoreResponse.class);

                if (applyStoreResponse == null || applyStoreResponse.getData() == null || applyStoreResponse.getData().isEmpty()) {
                    showEmptyView(R.mipmap.ic_no_store_tip, "没有找到相关门店~");
                    return;
                }

                for (ApplyStoreResponse.DataBean dataBean : applyStoreResponse.getData()) {
                    // storeCityId here is already the first VIP city chosen by parseBundle. The
                    // matching entry's name replaces storeCityName, and the label reads that name
                    // plus "全城". Without a match the label is left unchanged.
                    if (storeCityId.equals(dataBean.getCityId())) {
                        storeCityName = dataBean.getCityName();
                        setFilterText(storeCityName + "全城");
                        break;
                    }
                }

                rqCityZoneDone = true;
                rqBrandDone = false; // 品牌列表的数据依赖于城市的数据

                LogUtils.e(LOG_TAG, "getFrontStoreLocation onSuccess" + ", rqCityZoneDone:" + rqCityZoneDone + " | rqBrandDone:" + rqBrandDone + " | scene:" + scene);

                // The reload clears the polls from afterCreate's loadData and starts new ones.
                // Because the city step is marked ready, the brand step runs at once and the store
                // step follows.
                loadData();
            }
        }));
    }

    /**
     * 输出所有参数
     */
    private void printAllParams() {
        LogUtils.d(LOG_TAG, "storeCityId:" + storeCityId + "\nstoreCityName:" + storeCityName + "\ncooperationTypes:" + cooperationTypes + "\nbrandTypes:" + brandTypes + "\nscene:" + scene + "\ngradeType:" + gradeType + "\ngradeTypes:" + gradeTypes + "\nrqCityZoneDone:" + rqCityZoneDone + "\nrqBrandDone:" + rqBrandDone);
    }

    /**
     * Builds the store list adapter and the brand chip adapter. allShopAdapter sits inside a
     * HeaderAndFooterWrapper. The wrapper, not the inner adapter, is set on the RecyclerView and
     * notified after data changes. storeSelectMode.handleAdapter receives both adapters before the
     * wrapper is attached.
     */
    public void initData() {
        linearLayoutManager = new LinearLayoutManager(mContext);
        rvShops.setLayoutManager(linearLayoutManager);
        allShopAdapter = new AllStoreListAdapter(getActivity());
        allShopAdapter.setScene(scene);

        allShopAdapter.setStoreSelectMode(storeSelectMode);
        headerAndFooterWrapper = new HeaderAndFooterWrapper(allShopAdapter);
        storeSelectMode.handleAdapter(allShopAdapter, headerAndFooterWrapper);

        rvShops.setAdapter(headerAndFooterWrapper);
        headerAndFooterWrapper.notifyDataSetChanged();


        rvBrand.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        // Anonymous adapter over cityBrands. The brand requests refill that list in place, so
        // notifyDataSetChanged is enough to refresh the row.
        brandAdapter = new RecyclerView.Adapter() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.app_item_filtrate_brand, parent, false);
                RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(view) {
                };
                return viewHolder;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                BrandBean brandBean = cityBrands.get(position);
                TextView tvBrandName = holder.itemView.findViewById(R.id.tv_brand_name);
                RoundConstraintLayout container = holder.itemView.findViewById(R.id.layout_container);

                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
                // The first chip sits flush left; each later chip gets an 8 dp gap, converted with
                // DisplayUtil.dip2px, as does the 4 dp corner radius.
                layoutParams.leftMargin = position == 0 ? 0 : DisplayUtil.dip2px(8);
                container.setLayoutParams(layoutParams);
                container.setRadius(DisplayUtil.dip2px(4));

                tvBrandName.setText(brandBean.getName());
                // A selected chip gets the #FFFF6040 background with white text; the others get
                // #FFF2F2F2 with #FF333333 text.
                container.setBackgroundColor(brandBean.getSelected() ? Color.parseColor("#FFFF6040") : Color.parseColor("#FFF2F2F2"));
                tvBrandName.setTextColor(brandBean.getSelected() ? Color.parseColor("#ffffff") : Color.parseColor("#FF333333"));
                // Tapping a chip makes it the only selected chip and puts its id into brandTypes;
                // the "全部门店" chip carries an empty id.
                tvBrandName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        for (BrandBean bean : cityBrands) {
                            bean.setSelected(false);
                        }
                        brandBean.setSelected(true);
                        brandAdapter.notifyDataSetChanged();

                        //品牌id
                        brandTypes = brandBean.getId();
                        brandName = brandBean.getName();

                        // Both flags are set, so loadData reloads only the store list for the
                        // chosen brand. The brand list is not requested again, which would rebuild
                        // cityBrands and reset the highlighted chip.
                        rqCityZoneDone = true;
                        rqBrandDone = true;

                        LogUtils.e(LOG_TAG, "tv_brand_name onClick" + ", rqCityZoneDone:" + rqCityZoneDone + " | rqBrandDone:" + rqBrandDone + " | scene:" + scene);

                        loadData();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return cityBrands.size();
            }
        };
        rvBrand.setAdapter(brandAdapter);

    }


    /**
     * 城区和品牌数据是否已就绪
     */
    private boolean rqCityZoneDone;
    /**
     * rqCityZoneDone turns true through CityZoneFirstEvent, ApplyStoreSelectEvent,
     * getFrontStoreLocation, scene 0 or user actions. rqBrandDone turns true when a brand request
     * succeeds or none is needed. Brand error and failure callbacks leave rqBrandDone false, so
     * the pending store poll keeps waiting until the next loadData or onDestroyView clears it.
     */
    private boolean rqBrandDone;

    /**
     * 加载城区、品牌和场馆列表数据
     */
    public void loadData() {
        // clear disposes the polls and the filter step of the previous load but keeps the
        // container usable for the adds that follow. An older poll therefore cannot fire with the
        // new page state.
        mDisposables.clear();
        //清空已加载页的标记
        flags.clear();
        pageIndex = 1;
        // The three calls only start work. Each step runs when its flags allow, so the store
        // request always comes after the city step and the brand step.
        getCityZoneData();
        getBrandList();
        getStoreList();
    }

    /**
     * 加载城区数据
     */
    private void getCityZoneData() {
        LogUtils.e(LOG_TAG, "getCityZoneData begin, rqCityZoneDone:" + rqCityZoneDone + " | rqBrandDone:" + rqBrandDone);
        // Observable.just runs synchronously on the calling thread, with the flag value captured
        // at this call. When that value is false the consumer runs before this method returns;
        // otherwise nothing happens.
        Disposable cityZoneRequest = Observable.just(rqCityZoneDone)
                .filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(Boolean rqCityZoneDone) throws Exception {
                        // 仅在城区数据未就绪时继续
                        return !rqCityZoneDone;
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean needCityZoneReq) throws Exception {
                        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                        FilterCityZoneFragment childCityZoneFragment = (FilterCityZoneFragment) getChildFragmentManager().findFragmentById(R.id.layout_filter_city_zone);
                        // The child is created only once; later calls find it and only set its
                        // lifecycle cap again.
                        if (childCityZoneFragment == null) {
                            LogUtils.e(LOG_TAG, "getCityZoneData accept" + ", rqCityZoneDone:" + rqCityZoneDone + " | rqBrandDone:" + rqBrandDone);
                            // 不存在child fragment时执行操作
                            childCityZoneFragment = new FilterCityZoneFragment();
                            childCityZoneFragment.setArguments(getArguments());
                            // This flag must equal the string onEvent checks; otherwise the
                            // child's events are ignored and never mark the city step ready.
                            childCityZoneFragment.setFromFlag("AllStoreListFragment");
                            // Recolors the location label to match the child's visibility. Hidden
                            // gives #333333 text and the black triangle turned 180 degrees.
                            // Visible gives #FF6040 text and the yellow triangle at 0 degrees.
                            childCityZoneFragment.setOnHiddenChangeListener(new FilterCityZoneFragment.HiddenChangeCallBack() {
                                @Override
                                public void onHiddenChanged(boolean hideFilter) {
                                    if (hideFilter) {
                                        LogUtils.e(LOG_TAG, "getCityZoneData accept hidden" + ", rqCityZoneDone:" + rqCityZoneDone + " | rqBrandDone:" + rqBrandDone);
                                        tvLocationName.setTextColor(Color.parseColor("#333333"));
                                        mIvLocationTriangle.setImageDrawable(blackTriangleDrawable);
                                        mIvLocationTriangle.setRotation(180);
                                    } else {
                                        LogUtils.e(LOG_TAG, "getCityZoneData accept visible" + ", rqCityZoneDone:" + rqCityZoneDone + " | rqBrandDone:" + rqBrandDone);
                                        tvLocationName.setTextColor(Color.parseColor("#FF6040"));
                                        mIvLocationTriangle.setImageDrawable(yellowTriangleDrawable);
                                        mIvLocationTriangle.setRotation(0);
                                    }
                                }
                            });
                            transaction.add(R.id.layout_filter_city_zone, childCityZoneFragment);
                        }
                        // Capping the child at CREATED keeps it from resuming until the location
                        // label is tapped, which raises the cap to RESUMED.
                        transaction.setMaxLifecycle(childCityZoneFragment, Lifecycle.State.CREATED);
                        transaction.commitAllowingStateLoss();
                    }
                });

        mDisposables.add(cityZoneRequest);
    }

    /**
     * 获取品牌列表
     */
    private void getBrandList() {
        LogUtils.e(LOG_TAG, "getBrandList begin, rqCityZoneDone:" + rqCityZoneDone + " | rqBrandDone:" + rqBrandDone);
        // Without paging or without a city there is no brand step, so brands are marked ready at
        // once and the store poll is free to fire.
        if (!isPage || StringUtils.isEmpty(storeCityId)) {
            rqBrandDone = true;
            return;
        }
        if (rqBrandDone) {
            // 已获得品牌信息
            return;
        }

        LogUtils.e(LOG_TAG, "getBrandList begin disposable, rqCityZoneDone:" + rqCityZoneDone + " | rqBrandDone:" + rqBrandDone);
        // Polls every millisecond until rqCityZoneDone is true. takeUntil passes on the first item
        // whose test is true and then completes, and filter drops the earlier items, so accept
        // runs at most once per call. If the flag never turns true, polling continues until
        // mDisposables is cleared.
        Disposable brandDisposable = Observable.interval(1, TimeUnit.MILLISECONDS)
                // 当城市数据完成时中断
                .takeUntil(new Predicate<Long>() {
                    @Override
                    public boolean test(Long tick) throws Exception {
                        return rqCityZoneDone;
                    }
                })
                // 过滤器：当城市数据完成时才执行
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long tick) throws Exception {
                        return rqCityZoneDone;
                    }
                })
                // 在io线程轮询，主线程回调
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        LogUtils.e(LOG_TAG, "getBrandList begin accept" + ", rqCityZoneDone:" + rqCityZoneDone + " | rqBrandDone:" + rqBrandDone + " | scene:" + scene);
                        // Scenes 4, 5, 6 and 7 use the store tab brand list. Scenes 0 and 8 need
                        // no brands and are marked ready. Every other scene uses getCityBrandList.
                        if ("6".equals(scene) || "7".equals(scene) || "5".equals(scene) || "4".equals(scene)) {
                            getStoreTabBrandList();

                        } else if ("0".equals(scene) || "8".equals(scene)) {
                            rqBrandDone = true;
                        } else {
                            getCityBrandList();
                        }
                    }
                });

        mDisposables.add(brandDisposable);
    }

    /**
     * Brand chips shown in rvBrand, with the selected state held on each BrandBean. The adapter
     * reads this list directly, so the list is cleared and refilled but never replaced.
     */
    private List<BrandBean> cityBrands = new ArrayList<>(); //品牌


    /**
     * Applies the brand_str argument once. The chip whose id equals selectedBrands becomes
     * selected and supplies brandTypes and brandName, every other chip is deselected, and the row
     * scrolls to it. Example: selectedBrands "b2" with chips "", "b1", "b2" selects index 2.
     * selectedBrands is then emptied, so later brand loads skip this step.
     */
    private void todealWithSelectedBrand() {
        if (!StringUtils.isEmpty(selectedBrands)) {
            int selectPosition = 0;
            for (BrandBean bean : cityBrands) {
                if (selectedBrands.equals(bean.getId())) {
                    selectPosition = cityBrands.indexOf(bean);
                    bean.setSelected(true);
                    brandTypes = bean.getId();
                    brandName = bean.getName();
                } else {
                    bean.setSelected(false);
                }
            }
            // Falls back to the first entry, which is the "全部门店" chip with an empty id when the
            // list came from getCityBrandList.
            if (StringUtils.isEmpty(brandTypes) && cityBrands.size() > 0) {
                selectPosition = 0;
                brandTypes = cityBrands.get(0).getId();
                brandName = cityBrands.get(0).getName();
            }
            brandAdapter.notifyDataSetChanged();
            // scrollToPosition uses the index found above, or 0 when no id matched.
            rvBrand.getLayoutManager().scrollToPosition(selectPosition);
            selectedBrands = "";
        }
    }

    /**
     * Requests the brands for storeCityId and zoneId. With more than one brand, the list is
     * rebuilt with a leading, selected "全部门店" chip whose id is empty. With one or no brand, the
     * row is hidden and cityBrands keeps its previous content. Example: two brands give three
     * chips, and one brand hides the row.
     */
    private void getCityBrandList() {
        LogUtils.e(LOG_TAG, "getBrandList1 begin, rqCityZoneDone:" + rqCityZoneDone + " | rqBrandDone:" + rqBrandDone + " | scene:" + scene);
        pend(ApiClientStore.getCityBrandList(storeCityId, zoneId, new ApiRequestCallBack<CityBrandResult>() {
            @Override
            public void onSuccess(CityBrandResult responseData) {
                if (responseData != null && responseData.getData() != null) {
                    if (responseData.getData().size() > 1) {
                        cityBrands.clear();
                        BrandBean bean = new BrandBean("", "全部门店");
                        bean.setSelected(true);
                        cityBrands.add(bean);
                        cityBrands.addAll(responseData.getData());
                        brandAdapter.notifyDataSetChanged();
                        rvBrand.setVisibility(View.VISIBLE);
                    } else {
                        rvBrand.setVisibility(View.GONE);
                    }
                    todealWithSelectedBrand();
                }
                // rqBrandDone turns true after any success, even one with null data, which frees
                // the waiting store poll.
                rqBrandDone = true;
            }

            // Error and failure show an error view and stop the refresh spinner. They leave
            // rqBrandDone false, so no store request follows.
            @Override
            public void onError(ApiResponse netModel) {
                super.onError(netModel);
                showPageErrorView();
                stopRefresh();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiRequestCallBack callback, Request request) {
                super.onFailure(apiRequest, callback, request);
                showNetErrorView();
                stopRefresh();
            }
        }));

    }

    //  种类接口默认选中
    private void getStoreTabBrandList() {
        LogUtils.e(LOG_TAG, "getBrandList2 begin, rqCityZoneDone:" + rqCityZoneDone + " | rqBrandDone:" + rqBrandDone + " | scene:" + scene);
        // Once chips exist, no request is made: the chip with an empty id is selected again and
        // the row scrolls back to the start.
        if (cityBrands.size() > 0) {
            for (BrandBean bean : cityBrands) {
                if (StringUtils.isEmpty(bean.getId())) {
                    bean.setSelected(true);
                } else {
                    bean.setSelected(false);
                }
            }
            brandAdapter.notifyDataSetChanged();
            rvBrand.getLayoutManager().scrollToPosition(0);
            rqBrandDone = true;
            return;
        }
        // storeTab receives the city id, the city name and fromType. Its entry with an empty id
        // becomes the selected "全部门店" chip, and every other entry keeps its own id and name.
        pend(ApiClientStore.storeTab(storeCityId, null, storeCityName, fromType,
                new ApiRequestCallBack<SelectShopTabItemBean>() {
                    @Override
                    public void onSuccess(final SelectShopTabItemBean response) {
                        cityBrands.clear();
                        if (response != null && response.getData() != null && response.getData().getBrands() != null) {
                            BrandBean bean;
                            for (SelectShopTabItemBean.DataBean.BrandsBean selectableClassesBean : response.getData().getBrands()) {
                                if (StringUtils.isEmpty(selectableClassesBean.getId())) {
                                    bean = new BrandBean("", "全部门店");
                                    bean.setSelected(true);
                                } else {
                                    bean = new BrandBean(selectableClassesBean.getId(), selectableClassesBean.getName());
                                }
                                cityBrands.add(bean);
                            }
                        }

                        // The row is shown only with more than two chips. Example: "全部门店" plus one
                        // brand gives two chips, so the row stays hidden while cityBrands still
                        // holds both.
                        if (cityBrands.size() > 2) {
                            brandAdapter.notifyDataSetChanged();
                            rvBrand.setVisibility(View.VISIBLE);
                        } else {
                            rvBrand.setVisibility(View.GONE);
                        }
                        todealWithSelectedBrand();
                        rqBrandDone = true;
                    }

                    @Override
                    public void onError(ApiResponse netModel) {
                        super.onError(netModel);
                        showPageErrorView();
                        stopRefresh();
                    }

                    @Override
                    public void onFailure(ApiRequest apiRequest, ApiRequestCallBack callback, Request request) {
                        super.onFailure(apiRequest, callback, request);
                        showNetErrorView();
                        stopRefresh();
                    }
                }));
    }

    /**
     * 获取门店列表
     */
    public void getStoreList() {

        LogUtils.e(LOG_TAG, "getStoreList begin, rqCityZoneDone:" + rqCityZoneDone + " | rqBrandDone:" + rqBrandDone + " | scene:" + scene);

        // Uses the same polling pattern as getBrandList but waits for both flags. Once both are
        // true, accept runs once on the main thread and dispatches by scene.
        Disposable storeListDisposable = Observable.interval(1, TimeUnit.MILLISECONDS)
                // 当城市和品牌数据都完成时中断
                .takeUntil(new Predicate<Long>() {
                    @Override
                    public boolean test(Long tick) throws Exception {
                        return rqCityZoneDone && rqBrandDone;
                    }
                })
                // 过滤器：当城市和品牌数据都完成时才执行
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long tick) throws Exception {
                        return rqCityZoneDone && rqBrandDone;
                    }
                })
                // 在io线程轮询，主线程回调
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {

                        LogUtils.e(LOG_TAG, "getStoreList accept" + ", rqCityZoneDone:" + rqCityZoneDone + " | rqBrandDone:" + rqBrandDone + " | scene:" + scene);

                        // Scene 0 uses the nearby list, scenes 4 to 8 the JSON-RPC list, scene 9
                        // the coach list, and any other scene the search list.
                        if ("0".equals(scene)) {
                            getNearbyStoreList();

                        } else if ("4".equals(scene) || "5".equals(scene) || "6".equals(scene) || "7".equals(scene) || "8".equals(scene)) {

                            getRpcStoreList();

                        } else if ("9".equals(scene)) {

                            getCoachStoreList();

                        } else {
                            getSearchStoreList();
                        }
                    }
                });

        mDisposables.add(storeListDisposable);

    }


    private void getNearbyStoreList() {
        LogUtils.e(LOG_TAG, "getStoreList2 begin, rqCityZoneDone:" + rqCityZoneDone + " | rqBrandDone:" + rqBrandDone + " | scene:" + scene);
        // This request carries no page, so the first page already holds the whole list.
        if (pageIndex > 1) {
            return;
        }

        new HashMap<>();
        // Sends the current location, or "0" for both coordinates when no address is known, with
        // isActive set to "1".
        HashMap<String, String> queryMap = new HashMap<>();

        if (LKLocationManager.getInstance().getAddress() != null) {
            queryMap.put("lng", String.valueOf(LKLocationManager.getInstance().getAddress().lng));
            queryMap.put("lat", String.valueOf(LKLocationManager.getInstance().getAddress().lat));
        } else {
            queryMap.put("lng", "0");
            queryMap.put("lat", "0");
        }

        queryMap.put("isActive", "1");

        pend(ApiClientOpenCode.getLocationDoorStore2(queryMap, new ApiRequestCallBack<StoreInfoNewResult2>() {

            @Override
            public void onSuccess(StoreInfoNewResult2 responseData) {
                // The response replaces storeInfoNewResponse, where showStoreList reads it.
                storeInfoNewResponse = responseData;

                showStoreList();

            }

            @Override
            public void onError(ApiResponse netModel) {
                super.onError(netModel);
                showPageErrorView();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiRequestCallBack callback, Request request) {
                super.onFailure(apiRequest, callback, request);
                showNetErrorView();
            }
        }));

    }

    //获取分店列表
    private void getSearchStoreList() {

        LogUtils.e(LOG_TAG, "getStoreList3 begin, rqCityZoneDone:" + rqCityZoneDone + " | rqBrandDone:" + rqBrandDone + " | scene:" + scene);

        // A zone id of the form prefix_rest keeps only the part after the first underscore.
        // Example: "12_345" becomes "345", and "12" is left as it is.
        if (zoneId.contains("_")) {
            try {
                zoneId = zoneId.substring(zoneId.indexOf("_") + 1);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // A zone id equal to the city id is sent as empty. Example: storeCityId "10" and zoneId
        // "5_10" first become "10", then "".
        if (!TextUtils.isEmpty(zoneId) && zoneId.equals(storeCityId)) {
            zoneId = "";
        }

        // Requests pageIndex with a page size of 10, which matches the blocks of 10 the scroll
        // listener counts.
        pend(ApiClientStore.getStoreSearchList2(scene, gradeType, gradeTypes, storeCityId,
                zoneId, pageIndex, 10, "", brandTypes, cooperationTypes, new ApiRequestCallBack<StoreInfoNewResult2>() {
                    @Override
                    public void onSuccess(StoreInfoNewResult2 responseData) {
                        storeInfoNewResponse = responseData;

                        for (int i = 0; i < responseData.getData().size(); i++) {
                            StoreInfoNewResult2.DataBean dataBean = responseData.getData().get(i);
                            // Each store marked as owner gets an extra "自营" tag added to its
                            // existing tags; a null tag list is created first.
                            if (dataBean.isOwner()) {
                                if (dataBean.getDescTag() == null) {
                                    dataBean.setDescTag(new ArrayList<StoreInfoNewResult2.TagBean>());
                                }
                                StoreInfoNewResult2.TagBean tagBean = new StoreInfoNewResult2.TagBean();
                                tagBean.setBgColor("#FFF2F2F2");
                                tagBean.setTextColor("#FF666666");
                                tagBean.setText("自营");
                                dataBean.getDescTag().add(tagBean);
                            }
                        }

                        showStoreList();
                    }

                    @Override
                    public void onError(ApiResponse netModel) {
                        super.onError(netModel);
                        showPageErrorView();
                        stopRefresh();
                        storeInfoNewResponse = new StoreInfoNewResult2();
                    }

                    @Override
                    public void onFailure(ApiRequest apiRequest, ApiRequestCallBack callback, Request request) {
                        showNetErrorView();
                        stopRefresh();
                        storeInfoNewResponse = new StoreInfoNewResult2();
                    }
                }));
    }

    public void getRpcStoreList() {

        LogUtils.e(LOG_TAG, "getStoreList4 begin, rqCityZoneDone:" + rqCityZoneDone + " | rqBrandDone:" + rqBrandDone + " | scene:" + scene);

        // Posts through HttpFactory to a named remote service, method and version. The body is a
        // CommonPageReqeust that holds the paging data and a SelectShopGetAllshopListBean with the
        // filters.
        ApiInfoForJsonRpc apiInfoForJsonRpc = new ApiInfoForJsonRpc("com.lefit.ground.api.front.baseInfo.pull.StoreBaseService", "storeList", "v2");
        CommonPageReqeust commonReqeust = new CommonPageReqeust();
        // userId is set only for a logged-in user; the city, brand and zone filters are added only
        // when they are not blank.
        if (UserInfoManager.isLogin()) {
            commonReqeust.setUserId(QRScannerUserInfoManager.getUserId());
        }
        SelectShopGetAllshopListBean bean = new SelectShopGetAllshopListBean();
        if (StringUtils.isNotBlank(storeCityId)) {
            bean.setCityIds(storeCityId);
        }
        if (StringUtils.isNotBlank(brandTypes)) {
            bean.setBrandTypes(brandTypes);
        }
        if (StringUtils.isNotBlank(zoneId)) {
            bean.setZoneIds(zoneId);
        }
        bean.setFromType(fromType);
        // The location is sent as "lng,lat" text, or "0,0" when no address is known.
        if (LKLocationManager.getInstance().getAddress() != null) {
            bean.setLocation(LKLocationManager.getInstance().getAddress().lng + "," + LKLocationManager.getInstance().getAddress().lat);
        } else {
            bean.setLocation("0,0");
        }
        bean.setGetBrandIcon(1);
        CommonPageReqeust.PageBean pageBean = new CommonPageReqeust.PageBean();
        pageBean.setPageSize("10");
        // The page size is "10" and the current page is pageIndex as text, so paging follows the
        // scroll listener's blocks of 10.
        pageBean.setCurrentPage(String.valueOf(pageIndex));
        commonReqeust.setPage(pageBean);
        commonReqeust.setRequestData(bean);
        pend(HttpFactory.getInstance().post(apiInfoForJsonRpc, commonReqeust, new ApiRequestCallBack<StoreInfoNewResult2>() {
            @Override
            public void onSuccess(StoreInfoNewResult2 responseData) {
                storeInfoNewResponse = responseData;

                // In scene 4, each store's tags are replaced by a single area tag. Example: area
                // "120" gives "私教区面积120㎡", while an empty area or "0" gives "暂无面积信息".
                if ("4".equals(scene) && responseData != null && responseData.getData() != null) {
                    for (int i = 0; i < responseData.getData().size(); i++) {
                        StoreInfoNewResult2.DataBean dataBean = responseData.getData().get(i);
                        List<StoreInfoNewResult2.TagBean> list = new ArrayList<>();
                        StoreInfoNewResult2.TagBean tagBean = new StoreInfoNewResult2.TagBean();
                        tagBean.setBgColor("#FFFFEFEC");
                        tagBean.setTextColor("#FFFF6040");
                        if (TextUtils.isEmpty(dataBean.getPrivateUsableArea()) || "0".equalsIgnoreCase(dataBean.getPrivateUsableArea())) {
                            tagBean.setText("暂无面积信息");
                        } else {
                            tagBean.setText(String.format("私教区面积%s㎡", dataBean.getPrivateUsableArea()));
                        }
                        list.add(tagBean);
                        dataBean.setDescTag(list);
                    }
                }

                showStoreList();
            }

            @Override
            public void onError(ApiResponse netModel) {
                super.onError(netModel);
                showPageErrorView();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiRequestCallBack callback, Request request) {
                super.onFailure(apiRequest, callback, request);
                showNetErrorView();
            }

        }));
    }

    private void getCoachStoreList() {
        LogUtils.e(LOG_TAG, "getStoreList5 begin, rqCityZoneDone:" + rqCityZoneDone + " | rqBrandDone:" + rqBrandDone + " | scene:" + scene);
        // This request carries no page, so the first page already holds the whole list.
        if (pageIndex > 1) {
            return;
        }

        ApiInfoForJsonRpc apiInfoForJsonRpc = new ApiInfoForJsonRpc("com.lefit.coach.biz.api.store.CoachStoreJsonRpc", "searchCoachMajorStore", "v2");

        HashMap<String, Object> requestData = new HashMap<>();
        // coachId and goodsNo come from the fragment arguments.
        requestData.put("coachId", getArguments().getString("coachId"));
        requestData.put("goodsNo", getArguments().getString("goodsNo"));

        // The coordinates come from the stored "Latitude" and "Longitude" strings and are added as
        // Double values only when present.
        if (!TextUtils.isEmpty(SharedPreferencesManager.getInstance().getString("Latitude"))) {
            requestData.put("lat", Double.valueOf(SharedPreferencesManager.getInstance().getString("Latitude")));
        }
        if (!TextUtils.isEmpty(SharedPreferencesManager.getInstance().getString("Longitude"))) {
            requestData.put("lng", Double.valueOf(SharedPreferencesManager.getInstance().getString("Longitude")));
        }

        HashMap<String, Object> data = new HashMap<>();
        // The filters are nested under "requestData", with userId beside them only for a logged-in
        // user.
        data.put("requestData", requestData);
        if (UserInfoManager.isLogin()) {
            data.put("userId", QRScannerUserInfoManager.getUserId());
        }

        pend(HttpFactory.getInstance().post(apiInfoForJsonRpc, data, new ApiRequestCallBack<CoachAddrDataBean>() {
            @Override
            public void onSuccess(CoachAddrDataBean data) {
                // A response without data returns without touching the list or the refresh
                // spinner.
                if (data == null || data.getData() == null) {
                    return;
                }

                // The coach list is wrapped in a new StoreInfoNewResult2, so showStoreList can
                // read it like the other responses.
                StoreInfoNewResult2 infoResult = new StoreInfoNewResult2();
                infoResult.setData(data.getData().getList());
                storeInfoNewResponse = infoResult;

                showStoreList();
            }

            @Override
            public void onError(ApiResponse netModel) {
                super.onError(netModel);
                showPageErrorView();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiRequestCallBack callback, Request request) {
                super.onFailure(apiRequest, callback, request);
                showNetErrorView();
            }

        }));

    }

    /**
     * Page 1 replaces storeLists and passes the response's total count to storeSelectMode when
     * page info exists; later pages append. setData runs either way, so an empty first page still
     * shows the no-store tip.
     */
    private void showStoreList() {
        if (pageIndex == 1) {
            //获取门店列表时，总是先执行第一页，如果pageindex是1，清除集合数据
            storeLists.clear();
            if (storeInfoNewResponse != null && storeInfoNewResponse.getPage() != null) {
                storeSelectMode.setAllStoreCount(storeInfoNewResponse.getPage().getCount());
            }

        }
        List<StoreInfoNewResult2.DataBean> data = storeInfoNewResponse.getData();
        if (data != null && data.size() > 0) {
            storeLists.addAll(data);
            setData();
        } else {
            setData();
        }
    }

    private void setData() {

        showContentView();

        // The no-store tip shows only when no store has been loaded at all, not when a later page
        // comes back empty.
        layoutNoStoreTip.setVisibility(storeLists.size() == 0 ? View.VISIBLE : View.GONE);

        if (storeSelectMode != null) {
            // storeSelectMode sees the full list before the adapter receives it.
            storeSelectMode.callBeforeShowStoreList(storeLists);
        }
        allShopAdapter.setData(storeLists);
        headerAndFooterWrapper.notifyDataSetChanged();

        stopRefresh();
    }

    /**
     * Returns true when block index i is not yet in flags, meaning its next page has not been
     * requested. Example: flags [0, 1] and i 1 give false.
     */
    private boolean checkFlags(int i) {
        if (flags.size() > 0) {
            for (Integer integer : flags) {
                if (integer == i) {
                    return false;
                }
            }
        }
        return true;
    }

    public void setFilterText(String text) {
        tvLocationName.setText(text);
    }

    protected void stopRefresh() {
        srl.setRefreshing(false);
    }

    /**
     * Handles bus events. Both event types carry fromFlag and are acted on only when it equals
     * "AllStoreListFragment", the flag this fragment gives its filter child.
     */
    @Subscribe
    public void onEvent(Object eventObject) {
        if (eventObject instanceof ApplyStoreSelectEvent) {
            ApplyStoreSelectEvent event = (ApplyStoreSelectEvent) eventObject;
            if (!"AllStoreListFragment".equals(event.fromFlag)) {
                // 不是来自全部门店的事件则忽略
                return;
            }

            // A city or zone picked in the filter: the page is reset, the label is updated, and
            // the whole load restarts through loadData.
            pageIndex = 1;
            storeCityId = event.cityId;
            storeCityName = event.cityName;

            zoneId = event.zoneId;
            zoneName = event.zoneName;

            onlyShowZone = event.onlyShowZone;
            if (onlyShowZone) {
                setFilterText(zoneName);
            } else {
                setFilterText(storeCityName + zoneName);
            }

            // 有固定品牌时保留固定品牌，否则清空品牌
            if (!StringUtils.isEmpty(fixedBrandId)) {
                brandTypes = fixedBrandId;
            } else {
                // Without a fixed brand, brandTypes becomes null. Because rqBrandDone is set false
                // below, the brand list is requested again for the new city.
                brandTypes = null;
            }
            rqCityZoneDone = true;
            rqBrandDone = false; // 品牌列表的数据依赖于城市的数据

            LogUtils.e(LOG_TAG, "ApplyStoreSelectEvent" + ", rqCityZoneDone:" + rqCityZoneDone + " | rqBrandDone:" + rqBrandDone + " | scene:" + scene);

            loadData();

        } else if (eventObject instanceof CityZoneFirstEvent) {
            // The child's first city/zone pick. It records the defaults that resetAction restores
            // and marks the city step ready, but calls no loadData: the brand and store polls
            // already started by loadData see the flag and continue.
            CityZoneFirstEvent event = (CityZoneFirstEvent) eventObject;
            if (!"AllStoreListFragment".equals(event.fromFlag)) {
                // 不是来自全部门店的事件则忽略
                return;
            }

            if (TextUtils.isEmpty(event.cityId)) {
                // 城市id为空表示无门店，即显示空视图
                showEmptyView(R.mipmap.ic_no_store_tip, "没有找到相关门店~");
            } else {

                pageIndex = 1;
                storeCityId = event.cityId;
                storeCityName = event.cityName;

                zoneId = event.zoneId;
                zoneName = event.zoneName;

                onlyShowZone = event.onlyShowZone;
                defaultCityName = storeCityName;
                defaultZoneName = zoneName;

                if (onlyShowZone) {
                    setFilterText(zoneName);
                } else {
                    setFilterText(storeCityName + zoneName);
                }
                rqCityZoneDone = true;

                LogUtils.e(LOG_TAG, "CityZoneFirstEvent" + ", rqCityZoneDone:" + rqCityZoneDone + " | rqBrandDone:" + rqBrandDone + " | scene:" + scene);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in afterCreate, so the bus stops delivering events to this
        // fragment.
        BusProvider.getInstance().unregister(this);
    }


    // 收藏功能
    private void collectionStore(final StoreInfoNewResult2.DataBean dataBean, final String optType) {
        // 需要先判断是否登录,没有登录需要先登录
        if (UserInfoManager.isLogin()) {
            // The favourite request goes out only for a logged-in user. On code "0", the store's
            // isCollection is set to 1 or 0 according to optType, and the wrapper is notified to
            // redraw it.
            ApiClientStore.setHomeCollectionStore(dataBean.getId() + "", optType, new ApiRequestCallBack<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse commonResponse) {
                    if (("0").equals(commonResponse.getCode())) {
                        if (optType.equals("1")) {
                            // 表示收藏
                            dataBean.setIsCollection(1);
                        } else {
                            // 表示未收藏
                            dataBean.setIsCollection(0);
                        }

                        // Adding a favourite shows a first-time message once, recorded through
                        // HomeUtils, and a normal message after that; removing shows the cancel
                        // message.
                        if (!optType.equals("0")) {
                            if (!HomeUtils.isFirstCollection()) {
                                // 第一次进行收藏
                                ToastUtil.showLong(mContext.getResources().getString(R.string.storedetail_store_collection_first));
                                // 第一次收藏标志完成
                                HomeUtils.setFirstCollection();
                            } else {
                                // 已经不是第一次
                                ToastUtil.showLong(mContext.getResources().getString(R.string.storedetail_store_collection_collected));
                            }
                        } else {
                            // 取消收藏toast提示
                            ToastUtil.showLong(mContext.getResources().getString(R.string.storedetail_store_collection_cancell));
                        }

                        if (headerAndFooterWrapper != null) {
                            headerAndFooterWrapper.notifyDataSetChanged();
                        }
                    }
                }


                @Override
                public void onError(ApiResponse netModel) {
                    super.onError(netModel);
                    showPageErrorView();
                }

                @Override
                public void onFailure(ApiRequest apiRequest, ApiRequestCallBack callback, Request request) {
                    super.onFailure(apiRequest, callback, request);
                    showNetErrorView();
                }
            });
        } else {
            // A user who is not logged in is sent to login instead, unless the activity is missing
            // or finishing.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            RouterHelper.goToLogin(getActivity(), "全部门店页面");
        }
    }


    /**
     * These getters serve storeSelectMode through StoreSelectModeListener and return the current
     * filter values.
     */
    @Override
    public String getSelectedZoneId() {
        return zoneId;
    }

    @Override
    public String getSelectedZoneName() {
        return zoneName;
    }

    @Override
    public String getSelectedBrandId() {
        return brandTypes;
    }

    @Override
    public String getSelectedBrandName() {
        return brandName;
    }

    @Override
    public void resetAction() {
        if (onlyShowZone) {
            setFilterText(defaultZoneName);
        } else {
            setFilterText(defaultCityName + defaultZoneName);
        }

        storeCityId = getArguments().getString("storeCityId", "" + LKLocation.getCityId());
        zoneId = "";

        if (cityBrands != null && cityBrands.size() > 0) {
            for (BrandBean bean : cityBrands) {
                bean.setSelected(false);
            }
            cityBrands.get(0).setSelected(true);
            brandAdapter.notifyDataSetChanged();
            rvBrand.getLayoutManager().scrollToPosition(0);
            // A fixed brand stays in brandTypes even though the first chip is highlighted.
            if (StringUtils.isEmpty(fixedBrandId)) {
                brandTypes = cityBrands.get(0).getId();
                brandName = cityBrands.get(0).getName();
            }
        }

        FilterCityZoneFragment childCityZoneFragment = (FilterCityZoneFragment) getChildFragmentManager().findFragmentById(R.id.layout_filter_city_zone);
        if (childCityZoneFragment != null) {
            childCityZoneFragment.reset();
        }

        rqCityZoneDone = true;
        rqBrandDone = true;

        LogUtils.e(LOG_TAG, "resetAction" + ", rqCityZoneDone:" + rqCityZoneDone + " | rqBrandDone:" + rqBrandDone + " | scene:" + scene);

        loadData();
    }

    @Override
    public String getScene() {
        return scene;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any pending poll when the view goes away, because their callbacks touch views.
        // clear leaves the container usable if the view is created again.
        mDisposables.clear();
    }

    /**
     * Holds the polls and the filter step of the current load; loadData and onDestroyView clear
     * it.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    String cooperationTypes;
    /**
     * Brand id sent as the brand filter. It is set from the arguments, the chips, a fixed brand or
     * events, and it can be null after ApplyStoreSelectEvent.
     */
    String brandTypes;

    /**
     * One-time brand id from brand_str, emptied after todealWithSelectedBrand applies it.
     */
    String selectedBrands;

    String zoneName;
    String storeCityName;
    private ApplyStoreResponse applyStoreResponse;
    /**
     * Brand id from fixed_brand_id. When it is set, city changes and resetAction keep brandTypes
     * on it.
     */
    String fixedBrandId;
    HeaderAndFooterWrapper headerAndFooterWrapper;

    StoreSelectMode storeSelectMode = null;
    String brandName;
    String gradeType;
    String gradeTypes;
    /**
     * Latest store response, read by showStoreList for its data and total count.
     */
    private StoreInfoNewResult2 storeInfoNewResponse;
    boolean onlyShowZone = false; // 若为true则仅显示zoneName否则显示storeCityName + zoneName
    private String storeCityId = ""; // 门店对应的城市id
    /**
     * Defaults recorded by CityZoneFirstEvent and shown on the label again by resetAction.
     */
    String defaultCityName = ""; // 默认的城市名
    String defaultZoneName = ""; // 默认的区域名
    String selectedZoneids;
    private String vipStoreCityId = ""; // 仅会员场景（参考StoreSceneJudgeUtil.isVipScene）该字段才生效。
    private boolean homePageSelectCityHasApplyStore = false; // 表示当前vip页面首页选中的城市是否有适用门店。仅会员场景（参考StoreSceneJudgeUtil.isVipScene）该字段才生效
    /**
     * Selected zone id, returned by getSelectedZoneId. getSearchStoreList may shorten it in place
     * before a request.
     */
    public String zoneId = "";
    /**
     * Value from origin_type, sent with the store tab request and the JSON-RPC store list request.
     */
    String fromType = "";
}
