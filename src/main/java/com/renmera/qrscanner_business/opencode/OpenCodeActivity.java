/*
 * Shows a door-opening QR code for one store, picking that store in one of three ways. If
 * afterCreate gets a store id from a beacon or from the intent extras, codeEngin sends it to
 * getQrcodeByStorid, which asks the server for that store's code serial. With no id, or when the
 * id lookup fails, getCodeByLocation waits for a location fix and then getStoreList looks for the
 * nearest store. If the location cannot be found, toStoreListPage opens a web store list. The
 * result of each path goes to initFragment, which picks a list, code or empty fragment.
 * Store-selection events from the bus restart the flow, and analysisHashMap collects the channel
 * and timing values along the way.
 */
package com.renmera.qrscanner_business.opencode;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.common.business.base.AbsActivity;
import com.common.business.bean.UserInfoBean;
import com.common.business.bean.location.CityResult;
import com.common.business.manager.DatabaseManager;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.UrlRouter;
import com.common.business.utils.LKLocation;
import com.renmera.map.bean.LKAddress;
import com.renmera.map.manager.LKLocationManager;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.callbackwithtimestamp.AnalysisBean;
import com.renmera.net.callbackwithtimestamp.TimeApiRequestCallBack;
import com.renmera.qrscanner.utils.AppBaseInfoUtil;
import com.renmera.qrscanner.utils.TimeAnalysisUtil;
import com.renmera.qrscanner_business.R;
import com.renmera.qrscanner_business.opencode.api.ApiClientOpenCode;
import com.renmera.qrscanner_business.opencode.bean.OpenCodeStoreQrcodeBean;
import com.renmera.qrscanner_business.opencode.bean.OpenCodeStorelistResponseData;
import com.renmera.qrscanner_business.opencode.constant.UserWebViewUrl;
import com.renmera.qrscanner_business.opencode.event.OpenCodeSelectStoreEvent;
import com.renmera.qrscanner_business.opencode.fragment.CodeFragment;
import com.renmera.qrscanner_business.opencode.fragment.EmptyStoreFragment;
import com.renmera.qrscanner_business.opencode.fragment.OpenCodeListFragment;
import com.renmera.qrscanner_business.opencode.growingio.OpenCodeAnalysisUtil;
import com.renmera.qrscanner_business.opencode.log.AnalyticsHelper;
import com.renmera.qrscanner_business.opencode.log.OpenDoorLogHelper;
import com.renmera.qrscanner_business.opencode.util.DeviceUtil;
import com.renmera.qrscanner_business.opencode.util.QRScannerUserInfoManager;
import com.renmera.qrscanner_business.opencode.util.ibeacon.BeaconUtils;
import com.renmera.qrscanner_business.selectstore.event.StoreSelectEvent;
import com.renmera.sdk.common.independent.otto.BusProvider;
import com.renmera.sdk.common.manager.AppManager;
import com.renmera.sdk.common.network.NetworkStatusHelper;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OpenCodeActivity extends AbsActivity implements OpenCodeListFragment.ItemClickListener {

    /**
     * Event name that statisticsUserInfo reports to AnalyticsHelper when no store can be found.
     */
    public final String QR_NONE_STORE = "none_store";

    /**
     * Stores currently on screen. getQrcodeByStorid and getStoreList clear and refill it before
     * passing it to initFragment, and onItemClick reads index i from it.
     */
    ArrayList<OpenCodeStorelistResponseData.DataBean> list = new ArrayList<>();

    // 已通过其他入口设置过场景
    private boolean hasSetScene = false;
    /**
     * 是否是通过 ibeacon 流程进入的
     */
    private boolean isIbeaconFlow = false;
    /**
     * 若跳选门店界面后，是否需要马上刷新二次码界面标志
     */
    private boolean waitEventToRefreshCode = false;

    /**
     * onPause sets this to true. onResume uses it so the finish check only applies after the
     * activity has been paused at least once, for example while the routed web page was in front.
     */
    private boolean isFirstIn = false;

    /**
     * Shared analytics values that the flow methods write and
     * OpenCodeAnalysisUtil.analysisOpenCodeTime sends. initHashMap creates it in afterCreate
     * before codeEngin, and every writer depends on that order.
     */
    public HashMap<String, String> analysisHashMap;

    @Override
    protected void reloadData() {
        super.reloadData();
        // A reload runs the location-based store lookup again rather than the store-id path.
        getCodeByLocation();
    }

    /**
     * Time recorded at creation. The analysis log tag uses it as the start of the open-door
     * timing.
     */
    public long activityOnCreateTimeStamp;

    @Override
    protected void onResume() {
        super.onResume();
        // toStoreListPage sets waitEventToRefreshCode. If the user returns from the web store list
        // without a selection event clearing that flag, the activity closes instead of showing a
        // stale screen.
        if (waitEventToRefreshCode && isFirstIn) {
            finish();
        }

        try {
            // Requests a fresh location on every resume. Any exception is printed and ignored, so
            // a location error never blocks the screen.
            LKLocationManager.getInstance().getLocation("OpenCodeActivity");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks that the activity has left the foreground at least once, which the check in
        // onResume needs.
        isFirstIn = true;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.qrscanner_business_act_open_code;
    }


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // FLAG_SECURE stops screenshots and screen recording of the QR code.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        activityOnCreateTimeStamp = TimeAnalysisUtil.getCurrentTime();
        OpenDoorLogHelper.logPassiveEnter();
        // Registers with the bus before codeEngin runs, so onEvent can receive store selections.
        // onDestroy unregisters.
        BusProvider.getInstance().register(this);
        LogUtils.d("OpenDoorAnalysisKey", "开门码页面onCreate方法时间戳:" + activityOnCreateTimeStamp);
        initView();
        // Must run before codeEngin, because codeEngin and the callbacks write into
        // analysisHashMap.
        initHashMap();

        //判断蓝牙的信号
        String beaconId = BeaconUtils.judgeBeaconUseful();

        if (TextUtils.isEmpty(beaconId)) {
            if (getIntent().getExtras() != null) {
                beaconId = getIntent().getExtras().getString("select_storeid");
                // storeName stays "" on the beacon path, so the bean built in getQrcodeByStorid
                // then has an empty name.
                storeName = getIntent().getExtras().getString("select_storename");
            }
        }
        if (AppManager.getAppManager().isHasStack(OpenDoorLandingPageActivity.class)) {
            // Closes the landing page if it is still in the activity stack, so going back does not
            // return to it.
            AppManager.getAppManager().finishActivity(OpenDoorLandingPageActivity.class);
        }
        codeEngin(beaconId);
    }

    private String storeName = "";

    /**
     * Routes by id. For example, null or "" goes to getCodeByLocation, while "1234" takes the
     * store-id path and is recorded as iBeaconId with the channel "iBeacon".
     */
    private void codeEngin(String beaconId) {
        if (StringUtils.isEmpty(beaconId)) {
            getCodeByLocation();
        } else {
            isIbeaconFlow = true;
            // Only the first scene set in a session is recorded. The flag also blocks the scenes
            // set later in toStoreListPage and initFragment.
            if (!hasSetScene) {
                hasSetScene = true;
                OpenDoorLogHelper.setQrCodeScene(OpenDoorLogHelper.OpenDoorQrCodeScene.IBEACON);
            }
            analysisHashMap.put("openQRCodeGenerateChannel", "iBeacon");
            analysisHashMap.put("iBeaconId", beaconId);
            getQrcodeByStorid(beaconId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Sticky delivery means an event posted before registration still arrives. MAIN_ORDERED queues
     * it on the main thread, after the current main-thread work.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(Object event) {
        //切换门店的逻辑
        if (event instanceof StoreSelectEvent) {
            // Clearing the flag keeps onResume from finishing the activity once a store has been
            // chosen.
            waitEventToRefreshCode = false;
            StoreSelectEvent eventData = (StoreSelectEvent) event;
            if (eventData != null && eventData.getStoreInfo() != null) {

                // The distance is stored first. codeEngin then runs the store-id path, which
                // overwrites the channel with "iBeacon" and iBeaconId with this store id.
                analysisHashMap.put("openQRCodeStoreDistance", eventData.getStoreInfo().getDistance() + "");
                codeEngin(eventData.getStoreInfo().getId());
            }
        }
        if (event instanceof OpenCodeSelectStoreEvent) {
            waitEventToRefreshCode = false;
            if (AppManager.getAppManager().isHasStack(OpenDoorLandingPageActivity.class)) {
                AppManager.getAppManager().finishActivity(OpenDoorLandingPageActivity.class);
            }
            OpenCodeSelectStoreEvent data = (OpenCodeSelectStoreEvent) event;
            // Removing the sticky event stops it from being delivered again on a later
            // registration.
            BusProvider.getInstance().removeStickyEvent(data);
            // A one-element list makes initFragment show CodeFragment directly. The list field is
            // left as it was.
            ArrayList<OpenCodeStorelistResponseData.DataBean> list = new ArrayList<>();
            list.add(data.getDataBean());
            initFragment(list);
        }
    }

    /**
     * 判断获取二次码的方式
     */
    private void getCodeByLocation() {
        LKAddress address = LKLocationManager.getInstance().getAddress();
        // A coordinate of exactly 0 counts as no fix. For example, lat 31.2 with lng 0.0 still
        // triggers a new location request.
        if (address == null || address.lat == 0D || address.lng == 0D) {
            // The address passed to onSuccess is not used, because getStoreList reads the address
            // again from LKLocationManager.
            LKLocationManager.getInstance().getLocation("openCode", new LKLocationManager.ILocationCallback() {
                @Override
                public void onSuccess(LKAddress address) {
                    getStoreList();
                }

                @Override
                public void onFail() {
                    // Without a location, the nearest store cannot be found, so the user is sent
                    // to the web store list instead.
                    toStoreListPage();
                }
            }, true);
        } else {
            getStoreList();
        }
    }

    /**
     * Values known at creation time. The coordinates are taken now, and "0/0" is written when no
     * address is cached.
     */
    private void initHashMap() {
        analysisHashMap = new HashMap<>();
        analysisHashMap.put("platform", "Android");
        analysisHashMap.put("OS", DeviceUtil.getPhoneOs() + "/" + DeviceUtil.getAndroidVersion());
        analysisHashMap.put("nickName", QRScannerUserInfoManager.getUserName());
        analysisHashMap.put("userId", QRScannerUserInfoManager.getUserId());
        analysisHashMap.put("phone", QRScannerUserInfoManager.getUserPhone());
        analysisHashMap.put("appVersion", AppBaseInfoUtil.getVersionName(this));
        analysisHashMap.put("locationCity", LKLocation.getCityName());
        LKAddress address = LKLocationManager.getInstance().getAddress();
        if (address != null) {
            // The format is longitude first, for example "121.47/31.23".
            analysisHashMap.put("currentLocation", address.lng + "/" + address.lat);
        } else {
            analysisHashMap.put("currentLocation", "0/0");
        }
        analysisHashMap.put("locationPermission", LKLocationManager.getInstance().checkPermission(OpenCodeActivity.this) ? "1" : "0");
    }


    private void toStoreListPage() {
        // Opens the web store list. The StoreSelectEvent that onEvent handles is what later
        // resumes this flow.
        new UrlRouter(OpenCodeActivity.this).router(UserWebViewUrl.openDoorOpencodeUrl);
        // No API call or QR code took place on this path, so every timing is set to -1 and the map
        // is sent immediately.
        analysisHashMap.put("iBeaconId", "-1");
        analysisHashMap.put("iBeaconQueryAPIDuration", "-1");
        analysisHashMap.put("iBeaconQueryAPIJsonDuration", "-1");
        analysisHashMap.put("storeListAPIDuration", "-1");
        analysisHashMap.put("storeListAPIJsonDuration", "-1");
        analysisHashMap.put("generateQRCodeAPIDuration", "-1");
        analysisHashMap.put("generateQRCodeAPIJsonDuration", "-1");
        analysisHashMap.put("openQRCodeGenerateChannel", "allStore");
        analysisHashMap.put("openQRCodeStoreDistance", "");
        analysisHashMap.put("generateQRCodeToSuccessPageDuration", "-1");
        analysisHashMap.put("selectStoreId", "-1");
        analysisHashMap.put("generateQRCodeTotalDuration", "-1");
        analysisHashMap.put("isStoreDoorSuccessUpload", "-1");
        OpenCodeAnalysisUtil.analysisOpenCodeTime(analysisHashMap);
        // Tells onResume to finish the activity if the user comes back without choosing a store.
        waitEventToRefreshCode = true;

        if (!hasSetScene) {
            hasSetScene = true;
            OpenDoorLogHelper.setQrCodeScene(OpenDoorLogHelper.OpenDoorQrCodeScene.NO_LOCATION);
        }
    }

    /**
     * 蓝牙获取到门店后,用门店id获取二次码
     *
     * @param storeid
     */
    public void getQrcodeByStorid(final String storeid) {
        // The body has the shape {"requestData": {"userId": ..., "bindType": "1", "bindId":
        // storeid}}.
        final HashMap<String, Object> map = new HashMap<>();
        final HashMap bindBeaconNoBean = new HashMap();
        bindBeaconNoBean.put("userId", QRScannerUserInfoManager.getUserId());
        bindBeaconNoBean.put("bindType", "1");
        bindBeaconNoBean.put("bindId", storeid);
        map.put("requestData", bindBeaconNoBean);

        // The durations below are split at the response time. For example, start 1000, response
        // 1250 and parse 1270 give an API duration of "250" and a JSON duration of "20".
        final long iBeaconQueryAPIStartStamp = TimeAnalysisUtil.getCurrentTime();
        LogUtils.d("OpenDoorAnalysisKey", "getQrCodeSerialByBindId:--->ApiStart:" + iBeaconQueryAPIStartStamp);
        pend(ApiClientOpenCode.getQrcodeByStoreidJava(map, new TimeApiRequestCallBack<OpenCodeStoreQrcodeBean>() {
            @Override
            public void onErrorWithResponseTimeStamp(ApiResponse netModel, AnalysisBean analysisBean) {
                super.onErrorWithResponseTimeStamp(netModel, analysisBean);
                // A server error sends the analytics so far and shows the page error view. A
                // network failure below only shows the network error view and sends nothing.
                OpenCodeAnalysisUtil.analysisOpenCodeTime(analysisHashMap);
                showPageErrorView();
            }

            @Override
            public void onFailureWithResponseTimeStamp(ApiRequest apiRequest, TimeApiRequestCallBack callBack, Request request, AnalysisBean analysisBean) {
                super.onFailureWithResponseTimeStamp(apiRequest, callBack, request, analysisBean);
                showNetErrorView();
            }

            @Override
            public void onSuccessWithResponseTimeStamp(OpenCodeStoreQrcodeBean openCodeStoreQrcodeBean, final AnalysisBean analysisBean) {
                final long iBeaconQueryAPIJsonStamp = TimeAnalysisUtil.getCurrentTime();
                LogUtils.d("OpenDoorAnalysisKey", "getQrCodeSerialByBindId:--->ApiEnd:" + analysisBean.getResponseTimeStamp());
                LogUtils.d("OpenDoorAnalysisKey", "getQrCodeSerialByBindId:--->getBean:" + iBeaconQueryAPIJsonStamp);
                analysisHashMap.put("iBeaconQueryAPIDuration", analysisBean.getResponseTimeStamp() - iBeaconQueryAPIStartStamp + "");
                analysisHashMap.put("iBeaconQueryAPIJsonDuration", iBeaconQueryAPIJsonStamp - analysisBean.getResponseTimeStamp() + "");

                // Timings are recorded even when the activity is closing, but no UI work is done
                // then.
                if (isFinishing()) {
                    return;
                }
                showContentView();
                // Adding "" to getCode turns the code into a string, so both numeric and text
                // codes compare as "10010". The server message is shown and the location path
                // takes over.
                if (openCodeStoreQrcodeBean != null && "10010".equals(openCodeStoreQrcodeBean.getCode() + "")) {
                    showToast(openCodeStoreQrcodeBean.getMsg()+"");
                    getCodeByLocation();
                    return;
                }
                // Only the first serial in qrcode_serial_list is used. A null or empty list falls
                // back to the location path.
                if (openCodeStoreQrcodeBean != null && openCodeStoreQrcodeBean.getData() != null && openCodeStoreQrcodeBean.getData().getQrcode_serial_list() != null && openCodeStoreQrcodeBean.getData().getQrcode_serial_list().size() > 0) {
                    // The store-id path skips the store-list API, so both store-list timings are
                    // -1.
                    analysisHashMap.put("storeListAPIDuration", "-1");
                    analysisHashMap.put("storeListAPIJsonDuration", "-1");
                    String qrcodeId = openCodeStoreQrcodeBean.getData().getQrcode_serial_list().get(0);
                    OpenCodeStorelistResponseData.DataBean bean = new OpenCodeStorelistResponseData.DataBean();
                    bean.setQrcodeSerial(qrcodeId);
                    bean.setStoreId(storeid);
                    bean.setStoreName(storeName);
                    // Replacing the field's contents keeps onItemClick's indexes in step with what
                    // is shown.
                    list.clear();
                    list.add(bean);
                    initFragment(list);
                } else {
                    getCodeByLocation();
                }
            }
        }));
    }


    /**
     * 获取就近门店
     */
    private void getStoreList() {

        final long storeListApiTimeStamp = TimeAnalysisUtil.getCurrentTime();
        final LKAddress address = LKLocationManager.getInstance().getAddress();
        HashMap<String, String> params = new HashMap<>();

        if (address != null) {
            // Coordinates are sent as strings, with "0" for both when no address is cached.
            params.put("lng", address.lng + "");
            params.put("lat", address.lat + "");
        } else {
            params.put("lng", "0");
            params.put("lat", "0");
        }
        params.put("isActive", "1");

        // Only when LKLocation's city id is 2 and an address exists does the code look up the
        // address's city by name in the local database. If a match is found, it overwrites the
        // stored city id and name.
        if (address != null && LKLocation.getCityId() == 2) {
            CityResult.DataBean.OpenCityBean bean = DatabaseManager.getInstance().getCityByName(address.city);
            if (bean != null) {
                LKLocation.setLocation(bean.getCity_id(), bean.getCity_name(), 1002);
            }
        }

        LogUtils.e("OpenDoorAnalysisKey", "cityId = " + LKLocation.getCityId());
        LogUtils.d("OpenDoorAnalysisKey", "GET_LOCAL_PDOOR_STORE-->ApiStart:" + storeListApiTimeStamp);
        pend(ApiClientOpenCode.getLocationDoorStore(params, new TimeApiRequestCallBack<OpenCodeStorelistResponseData>() {
            @Override
            public void onSuccessWithResponseTimeStamp(OpenCodeStorelistResponseData response, final AnalysisBean analysisBean) {
                long storeListApiJsonTimeStamp = TimeAnalysisUtil.getCurrentTime();
                LogUtils.d("OpenDoorAnalysisKey", "GET_LOCAL_PDOOR_STORE-->ApiEnd:" + analysisBean.getResponseTimeStamp());
                LogUtils.d("OpenDoorAnalysisKey", "GET_LOCAL_PDOOR_STORE-->getBean:" + TimeAnalysisUtil.getCurrentTime());
                // Computed the same way as in getQrcodeByStorid: response time minus request
                // start, then parse time minus response time.
                analysisHashMap.put("storeListAPIDuration", analysisBean.getResponseTimeStamp() - storeListApiTimeStamp + "");
                analysisHashMap.put("storeListAPIJsonDuration", storeListApiJsonTimeStamp - analysisBean.getResponseTimeStamp() + "");
                if (isFinishing()) {
                    return;
                }
                showContentView();
                // Cleared even when the response is empty, so initFragment then gets an empty list
                // and shows EmptyStoreFragment.
                list.clear();
                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    // 只取第一个最近的门店
                    for (OpenCodeStorelistResponseData.DataBean bean : response.getData()) {
                        // Keeps only the first store whose nearest flag is "1", so at most one
                        // store is added. If no store has the flag, the list stays empty.
                        if ("1".equals(bean.getNearest())) {
                            list.add(bean);
                            break;
                        }
                    }
                } else {
                    // An empty or null response is reported with the user's location details.
                    statisticsUserInfo(address);
                }
                initFragment(list);
            }

            @Override
            public void onErrorWithResponseTimeStamp(ApiResponse netModel, AnalysisBean analysisBean) {
                // On a server error the content view is shown, but initFragment is not called, so
                // the previous fragment (if any) stays.
                super.onErrorWithResponseTimeStamp(netModel, analysisBean);
                statisticsUserInfo(address);
                OpenCodeAnalysisUtil.analysisOpenCodeTime(analysisHashMap);
                showContentView();
            }

            @Override
            public void onFailureWithResponseTimeStamp(ApiRequest apiRequest, TimeApiRequestCallBack callBack, Request request, AnalysisBean analysisBean) {
                super.onFailureWithResponseTimeStamp(apiRequest, callBack, request, analysisBean);
                // A network failure reports the user details but does not send analysisHashMap.
                statisticsUserInfo(address);
                showContentView();
            }
        }));
    }

    /**
     * 无法获取门店时上传location和用户信息
     */
    private void statisticsUserInfo(LKAddress address) {
        // Report sent when no store is found. It describes the network, location, user and
        // permission state.
        HashMap<String, String> map = new HashMap<>();
        map.put("netType", NetworkStatusHelper.getNetType().getValue());
        map.put("platform", "Android");
        map.put("appVersion", AppBaseInfoUtil.getVersionName(this));
        //存入地理位置
        if (address != null) {
            // The location is written as "lng-lat". isEmpty is "0" only when both values are
            // non-zero. For example, lng 116.4 with lat 0.0 gives isEmpty "1" and no locationCity.
            map.put("location", address.lng + "-" + address.lat);
            if (0.0 != address.lng && 0.0 != address.lat) {
                map.put("isEmpty", "0");
                map.put("locationCity", address.city);
            } else {
                map.put("isEmpty", "1");
            }
        } else {
            map.put("location", "0");
            map.put("isEmpty", "1");
        }

        UserInfoBean user = UserInfoManager.getInstance().getUserInfo();
        // User fields are added only when both the user and its detail object are present.
        // Otherwise those keys are left out.
        if (user != null) {
            UserInfoBean.UserInfoDetail userInfoDetail = user.getUserInfoDetail();
            if (userInfoDetail != null) {
                map.put("nickName", userInfoDetail.getUser_name() + "");
                map.put("userId", QRScannerUserInfoManager.getUserId());
                map.put("phone", userInfoDetail.getPhone());
            }
        }
        map.put("selectCity", LKLocation.getCityName());

        boolean locationPEs = LKLocationManager.getInstance().checkPermission(getApplicationContext());
        boolean gpsOpen = LKLocationManager.getInstance().isGPSOpen(getApplicationContext());
        map.put("locationPermission", locationPEs ? "1" : "0");
        map.put("gpsOpen", gpsOpen ? "1" : "0");
        AnalyticsHelper.onEvent(QR_NONE_STORE, map);
    }

    /**
     * Picks the fragment by list size. More than one store gives the selectable list, exactly one
     * gives its code, and null or empty gives the empty-store page. In the first two cases, the
     * first store's distance is recorded.
     */
    private void initFragment(ArrayList<OpenCodeStorelistResponseData.DataBean> list) {
        Fragment fragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (list != null && list.size() > 1) {
            if (!hasSetScene) {
                hasSetScene = true;
                OpenDoorLogHelper.setQrCodeScene(OpenDoorLogHelper.OpenDoorQrCodeScene.LOCATION_MULTI);
            }
            analysisHashMap.put("openQRCodeGenerateChannel", "selectStore");
            analysisHashMap.put("openQRCodeStoreDistance", list.get(0).getDistance() + "");
            // Only lists larger than one reach this branch, so the item click listener is attached
            // below only for this fragment type.
            fragment = OpenCodeListFragment.getInstance(list);
        } else if (list != null && list.size() == 1) {
            if (!hasSetScene) {
                hasSetScene = true;
                OpenDoorLogHelper.setQrCodeScene(OpenDoorLogHelper.OpenDoorQrCodeScene.LOCATION_SINGLE);
            }
            analysisHashMap.put("openQRCodeGenerateChannel", "singleStore");
            analysisHashMap.put("openQRCodeStoreDistance", list.get(0).getDistance() + "");
            fragment = CodeFragment.getInstance(list.get(0));
        } else {
            analysisHashMap.put("openQRCodeGenerateChannel", "-1");
            analysisHashMap.put("openQRCodeStoreDistance", "NotFound");
            fragment = EmptyStoreFragment.getInstance();
        }

        //选择门店进入二维码界面的点击事件
        if (fragment instanceof OpenCodeListFragment) {
            ((OpenCodeListFragment) fragment).setItemClickListener(this);
        }

        // Replaces without adding to the back stack, so this becomes the base screen. Only
        // onItemClick pushes an entry.
        transaction.replace(R.id.fl_content, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // This call allows a commit even after the activity state has been saved, as can happen in
        // late network callbacks. The transaction can then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    private void initView() {
        // The help link is shown only when AppBaseInfoUtil.isUserApp is true. Otherwise it is
        // hidden.
        if (AppBaseInfoUtil.isUserApp(this)) {
            findViewById(R.id.tv_help).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new UrlRouter(OpenCodeActivity.this).router(UserWebViewUrl.openDoorHelpUrl);
                }
            });
        } else {
            findViewById(R.id.tv_help).setVisibility(View.GONE);
        }

    }

    public void back(View v) {
        // Uses the same logic as the system back button.
        doBackAction();
    }


    private void doBackAction() {
        // Pops only when more than one entry is stacked. With the single entry that onItemClick
        // adds, the count is 1, so the activity finishes.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    /**
     * 门店列表点击事件,跳转到二维码详情界面
     *
     * @param i
     */
    @Override
    public void onItemClick(int i) {

        // The index comes from the list fragment and is read from the list field, so the field
        // must still hold the stores that were shown.
        Fragment fragment = CodeFragment.getInstance(list.get(i));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_content, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Putting this on the back stack lets popBackStack undo the move from the list to the
        // code.
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }


    @Override
    public void onBackPressed() {
        // Sends the system back press through the same rule as the on-screen back action.
        doBackAction();
    }
}
