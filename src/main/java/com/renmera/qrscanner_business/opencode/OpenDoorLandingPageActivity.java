/*
 * Shows the landing page after a door-open scan. It reads the launch extras, sets up a list
 * adapter, then checks location. With no usable coordinates it builds a failure response. With an
 * open code it asks the server for the open status. Without a code it builds a success response
 * locally. Every path ends in showOpenLandingUI, which passes the results and empty ad responses
 * to the adapter, hides the loading view and sends timing statistics. Sending needs the
 * window-focus timestamp, so it is put off until onWindowFocusChanged if the data arrives first. A
 * bus subscription shows or hides the footer image.
 */
package com.renmera.qrscanner_business.opencode;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.AbsActivity;
import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.common.business.utils.LKLocation;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.renmera.commonui.view.LKNavigationBar;
import com.renmera.map.manager.LKLocationManager;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.callbackwithtimestamp.AnalysisBean;
import com.renmera.net.callbackwithtimestamp.TimeApiRequestCallBack;
import com.renmera.qrscanner.utils.AppBaseInfoUtil;
import com.renmera.qrscanner.utils.TimeAnalysisUtil;
import com.renmera.qrscanner_business.R;
import com.renmera.qrscanner_business.opencode.adapter.OpenDoorLandingAdapter2;
import com.renmera.qrscanner_business.opencode.api.ApiClientScanLanding;
import com.renmera.qrscanner_business.opencode.bean.AdBoxResponse;
import com.renmera.qrscanner_business.opencode.bean.QueryOpenStateResultBean;
import com.renmera.qrscanner_business.opencode.event.LandingActivityFooterShowEvent;
import com.renmera.qrscanner_business.opencode.growingio.OpenDoorLandingPageAnalysisUtil;
import com.renmera.qrscanner_business.opencode.log.OpenDoorLogHelper;
import com.renmera.qrscanner_business.opencode.util.DeviceUtil;
import com.renmera.qrscanner_business.opencode.util.NewShowOpenLandingUIInterface;
import com.renmera.sdk.common.independent.otto.BusProvider;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Set;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

/**
 * function 开门后着陆页
 */
public class OpenDoorLandingPageActivity extends AbsActivity implements NewShowOpenLandingUIInterface {

    private static final String TAG = "OpenDoorLandingPageActivity";

    NewShowOpenLandingUIInterface showOpenUIInterface;

    //解析的开门码
    private String opencode = "";
    //门店名称
    private String storeName = "";
    //门店id
    private String storeId = "";
    //开门失败的code
    private String openFailCode;

    //网络请求成功，但是状态码code=0，状态码=0
    private QueryOpenStateResultBean successResultBean;
    //网络请求成功,但是状态码code不等于0, 主要提供失败title subtitle
    private ApiResponse codeNonZeroNetModel;//code不为0，返回的title的subTitle

    //广告banner返回的数据
    private AdBoxResponse adBoxResponse1;
    private AdBoxResponse adBoxResponse2;

    ImageView iv_footer;
    View loading;
    RecyclerView rv;
    private OpenDoorLandingAdapter2 adapter;

    private LKNavigationBar bar;

    /**
     * afterCreate passes the activity itself, so the field refers back to this instance.
     */
    public void setShowOpenUIInterface(NewShowOpenLandingUIInterface showOpenUIInterface) {
        this.showOpenUIInterface = showOpenUIInterface;
    }

    //页面完成首次渲染onCreate
    private long onCreateTimeStamp;
    //openApi开始待发的请求时间
    private long openApiStartTimeStamp;
    //openApi请求返回响应的时间
    private long openApiEndTimeStamp;
    //页面完全显示时的时间
    private long onWindowFocusChangedTimeStamp;

    //展示成功UI，用户看到的总时长
    private long showSuccessUITotalDuring;
    //展示失败UI，用户看到的总时长
    private long showFailUITotalDuring;

    /**
     * Stays -1 until showOpenLandingUI sees a result. It is 1 when the success bean is non-null
     * and 0 otherwise. statisticsTime treats any value other than 1 as the failure case.
     */
    private int showSuccenssUI = -1;

    //统计在窗口获得焦点前触发时，延后到焦点变化时发送
    private boolean statisticsPending;

    /**
     * Takes every object posted while the activity is registered (from afterCreate to onDestroy)
     * and acts only on footer events.
     */
    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof LandingActivityFooterShowEvent) {
            LandingActivityFooterShowEvent footerShowEvent = (LandingActivityFooterShowEvent) event;
            LogUtils.d(TAG, "showActivityFooter:" + footerShowEvent.showActivityFooter);
            iv_footer.setVisibility(footerShowEvent.showActivityFooter ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Overwritten on every focus change, including when focus is lost. A non-zero value is
        // what lets statisticsTime send instead of deferring.
        onWindowFocusChangedTimeStamp = System.currentTimeMillis();
        LogUtils.d("SCAN_TEST_LOG", "onWindowFocusChangedTimeStamp:" + onWindowFocusChangedTimeStamp);
        // Set only when statisticsTime ran before any focus change. It is cleared before the call
        // so the deferred send runs once.
        if (statisticsPending) {
            statisticsPending = false;
            statisticsTime();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_scan_landing_page_new;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Start point for both pageInitDurationTime and the total display durations.
        onCreateTimeStamp = System.currentTimeMillis();
        BusProvider.getInstance().register(this);
        LogUtils.d("SCAN_TEST_LOG", "onCreate--->onCreateTimeStamp:" + onCreateTimeStamp);//首次渲染完成时的时间
        //1.初始化view的值
        //2.检查定位
        //3.接着正式拉取
        setShowOpenUIInterface(this);
        // Order matters: initView reads storeId and storeName from parseBundle, and the request
        // callbacks below use the adapter created in initView.
        parseBundle();
        initView();
        // A location counts only if the address exists and both latitude and longitude are
        // non-zero. For example, lat 31.2 with lng 0.0 is treated as no location and goes to the
        // failure branch.
        if (!(LKLocationManager.getInstance().getAddress() != null
                && Math.abs(LKLocationManager.getInstance().getAddress().lat) > 0.0
                && Math.abs(LKLocationManager.getInstance().getAddress().lng) > 0.0)
        ) {
            //展现0 开门失败
            this.adBoxResponse1 = new AdBoxResponse();
            this.adBoxResponse2 = new AdBoxResponse();
            // The texts say that opening failed and ask the user to enable location and retry.
            // successResultBean is still null here, so the UI shows the failure model and marks
            // showSuccenssUI as 0.
            mockOpenFailJavaBean(String.valueOf(209999), "开门失败啦!", "未获取到定位，请开启定位后重试");
            showOpenLandingUI(successResultBean, codeNonZeroNetModel, adBoxResponse1, adBoxResponse2);
        } else {
            //尽快拉取openCode，如果码正确，马上拉取正确展现打开门店的UI
            queryOpenState();
        }
        // Runs on every branch; the loading view is hidden separately once data is shown.
        showContentView();
    }

    /**
     * 构造开门失败的数据
     */
    private void mockOpenFailJavaBean(String openFailCode, String title, String subTitle) {
        // Wraps the failure in an ApiResponse whose strData is the JSON of a
        // QueryOpenStateResultBean, the same shape the error callback parses. It assigns only
        // codeNonZeroNetModel; the openFailCode parameter hides the field, which stays unchanged.
        QueryOpenStateResultBean resultBean = new QueryOpenStateResultBean();
        resultBean.setCode(openFailCode);
        QueryOpenStateResultBean.DataBean dataBean = new QueryOpenStateResultBean.DataBean();
        dataBean.setTitle(title);
        dataBean.setSubtitle(subTitle);
        resultBean.setData(dataBean);
        codeNonZeroNetModel = new ApiResponse();
        codeNonZeroNetModel.setStrData(new Gson().toJson(resultBean));
    }

    /**
     * 开门成功的
     *
     */
    private void mockOpenSuccessJavaBean() {
        // Code "0" marks success. The subtitle welcomes the user to the store, using storeName
        // from the extras; with no extra it is the empty string.
        successResultBean = new QueryOpenStateResultBean();
        successResultBean.setCode("0");
        QueryOpenStateResultBean.DataBean dataBean = new QueryOpenStateResultBean.DataBean();
        dataBean.setTitle("开门成功!");
        dataBean.setSubtitle(String.format("欢迎来到 %s!", storeName));
        successResultBean.setData(dataBean);
    }

    /**
     * 广告banner数据，使用空数据展示页面
     */
    private void queryAdBox(String storeId) {
        // Fresh empty ad objects pass the null check in showOpenLandingUI, so the page renders
        // with whatever results the fields hold.
        this.adBoxResponse1 = new AdBoxResponse();
        this.adBoxResponse2 = new AdBoxResponse();
        showOpenLandingUI(successResultBean, codeNonZeroNetModel, adBoxResponse1, adBoxResponse2);
    }

    /**
     * 正确解析打开的code，拉取数据
     */
    private void queryOpenState() {
        // A non-empty open code means a real scan that needs the server; otherwise success is
        // assumed and built locally.
        if (isActiveScan()) {
            openApiStartTimeStamp = System.currentTimeMillis();
            LogUtils.d("SCAN_TEST_LOG", "openApiStartTimeStamp:" + openApiStartTimeStamp);
            pend(ApiClientScanLanding.queryOpenStatus(opencode, new TimeApiRequestCallBack<QueryOpenStateResultBean>() {
                @Override
                public void onSuccessWithResponseTimeStamp(QueryOpenStateResultBean resultBean, AnalysisBean analysisBean) {
                    // End time comes from the response timestamp in AnalysisBean, whereas the
                    // error path reads the current time.
                    openApiEndTimeStamp = analysisBean.getResponseTimeStamp();
                    // Stored even if null. If no error model exists either, showOpenLandingUI then
                    // shows the no-data state.
                    successResultBean = resultBean;
                    if (null != successResultBean) {
                        if (successResultBean.getData() != null) {
                            storeId = successResultBean.getData().getStoreId();
                            // storeId is overwritten even with an empty value, but the adapter is
                            // updated only for a non-empty id, so it keeps the earlier one.
                            if (!TextUtils.isEmpty(storeId)) {
                                adapter.setStoreInfo(storeId);
                            }
                        }
                    }
                    LogUtils.d(TAG, "storeId:" + storeId);
                    LogUtils.d("SCAN_TEST_LOG", "onSuccess-->openApiEndTimeStamp:" + openApiEndTimeStamp);
                    queryAdBox(storeId);
                    if (isActiveScan()) {
                        OpenDoorLogHelper.logScanResult(true, 0, "success");
                    }
                }

                @Override
                public void onErrorWithResponseTimeStamp(ApiResponse netModel, AnalysisBean analysisBean) {
                    super.onErrorWithResponseTimeStamp(netModel, analysisBean);
                    openApiEndTimeStamp = TimeAnalysisUtil.getCurrentTime();
                    LogUtils.d("SCAN_TEST_LOG", "onError-->openApiEndTimeStamp:" + openApiEndTimeStamp);
                    // A server error leaves successResultBean null, so the page shows this model
                    // as a failure. Its strData is parsed only to recover the store id.
                    codeNonZeroNetModel = netModel;
                    if (codeNonZeroNetModel != null) {
                        String strData = codeNonZeroNetModel.getStrData();
                        if (!TextUtils.isEmpty(strData)) {
                            try {
                                QueryOpenStateResultBean errorCodeResultBean = new Gson().fromJson(strData, QueryOpenStateResultBean.class);
                                if (errorCodeResultBean != null && errorCodeResultBean.getData() != null) {
                                    storeId = errorCodeResultBean.getData().getStoreId();
                                    if (!TextUtils.isEmpty(storeId)) {
                                        adapter.setStoreInfo(storeId);
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                    postData();
                    if (isActiveScan()) {
                        OpenDoorLogHelper.logScanResult(false, netModel.getCode(), netModel.getResultmessage());
                    }
                }

                @Override
                public void onFailureWithResponseTimeStamp(ApiRequest apiRequest, TimeApiRequestCallBack callback, Request request, AnalysisBean analysisBean) {
                    super.onFailureWithResponseTimeStamp(apiRequest, callback, request, analysisBean);
                    // A network failure sets neither result here, so unless one was set earlier,
                    // showOpenLandingUI takes the no-data branch and sends no statistics.
                    postData();
                    if (isActiveScan()) {
                        // -1000 is the code this callback logs for a network error.
                        OpenDoorLogHelper.logScanResult(false, -1000, "network error");
                    }
                }
            }));
        } else {
            mockOpenSuccessJavaBean();
            queryAdBox(storeId);
        }
    }

    /**
     * Shared by the error and failure callbacks. It renders the current result fields with empty
     * ads, the same way queryAdBox does for success.
     */
    private void postData() {
        //展现0 开门失败
        this.adBoxResponse1 = new AdBoxResponse();
        this.adBoxResponse2 = new AdBoxResponse();
        showOpenLandingUI(successResultBean, codeNonZeroNetModel, adBoxResponse1, adBoxResponse2);
    }

    private boolean isActiveScan() {
        return !TextUtils.isEmpty(opencode);
    }

    /**
     * startTimeStamp = onCreate();
     * endTimeStamp = onWindowsFocus();
     * 时长统计
     */
    private void statisticsTime() {
        // Zero means focus has not been reported yet. For example, if data is shown 300 ms after
        // onCreate but before focus, sending waits for onWindowFocusChanged.
        if (onWindowFocusChangedTimeStamp == 0) {
            statisticsPending = true;
            return;
        }
        // Collects platform, OS, user name and phone when a user detail exists, app version, city
        // and three durations, each sent as text with an "ms" suffix.
        HashMap requestMap = new HashMap<>();
        requestMap.put("platform", "Android");
        requestMap.put("OS", DeviceUtil.getPhoneOs() + "/" + DeviceUtil.getAndroidVersion());
        UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null) {
            UserInfoBean.UserInfoDetail userInfoDetail = userInfo.getUserInfoDetail();
            if (userInfoDetail != null) {
                requestMap.put("nickName", userInfoDetail.getUser_name());
                requestMap.put("phone", userInfoDetail.getPhone());
            }
        }
        requestMap.put("appVersion", AppBaseInfoUtil.getVersionName(this));
        requestMap.put("locationCity", LKLocation.getCityName());
        //从页面创建到页面完全展现给用户，携带的时长
        requestMap.put("pageInitDurationTime", (this.onWindowFocusChangedTimeStamp - this.onCreateTimeStamp) + "ms");//从首次渲染到完全展现给用户，所经历的时长
        requestMap.put("openAPIDurationTime", (this.openApiEndTimeStamp - this.openApiStartTimeStamp) + "ms");//获取openAPI请求耗时=响应时间-外发请求时间
        // Both totals hold the same value computed in showOpenLandingUI; the flag only picks which
        // field is sent.
        if (this.showSuccenssUI == 1) {
            requestMap.put("pageTotalDurationTime", this.showSuccessUITotalDuring + "ms");
        } else {
            requestMap.put("pageTotalDurationTime", this.showFailUITotalDuring + "ms");
        }
        Set<String> keys = requestMap.keySet();
        for (String key : keys) {
            LogUtils.d("SCAN_TEST_LOG", "key=" + key + "  value=" + (String) requestMap.get(key));
        }
        OpenDoorLandingPageAnalysisUtil.analysisLandingPage(requestMap);
    }

    /**
     * 初始化传递过来的值
     */
    private void parseBundle() {
        // Missing keys keep the defaults: empty strings for opencode, storeName and storeId, and
        // null for openFailCode.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("opencode")) {
                opencode = extras.getString("opencode");
            }
            if (extras.containsKey("storeName")) {
                storeName = extras.getString("storeName");
            }
            if (extras.containsKey("storeId")) {
                storeId = extras.getString("storeId");
            }
            if (extras.containsKey("openFailCode")) {
                openFailCode = extras.getString("openFailCode");
            }
        }
        LogUtils.d(TAG, "opencode:" + opencode);
        LogUtils.d(TAG, "storeName:" + storeName);
        LogUtils.d(TAG, "storeId:" + storeId);
        LogUtils.d(TAG, "openFailCode:" + openFailCode);
    }

    private void initView() {
        loading = findViewById(R.id.loading);
        iv_footer = (ImageView) findViewById(R.id.iv_footer);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with the store id from the extras; the query callbacks may replace it
        // with the server's id.
        adapter = new OpenDoorLandingAdapter2(this);
        adapter.setStoreInfo(storeId);
        rv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        bar = (LKNavigationBar) findViewById(R.id.navbar);
        bar.setTitle("" + storeName);
    }

    @Override
    public void showOpenLandingUI(QueryOpenStateResultBean successResultBean, ApiResponse codeNonZeroNetModel, AdBoxResponse adBoxResponse1, AdBoxResponse adBoxResponse2) {
        // With neither result, the adapter shows its no-data state and loading is hidden.
        // showSuccenssUI and the statistics are left untouched.
        if (null == successResultBean && null == codeNonZeroNetModel) {
            adapter.setNonNetData(true);
            hideLoadingView();
            return;
        }
        //处理状态码=0 展现成功
        if (null != successResultBean) {
            showSuccenssUI = 1;
        } else {
            showSuccenssUI = 0;
        }
        // A null ad response returns early and leaves the loading view visible. Every caller shown
        // passes newly built objects.
        if (null == adBoxResponse1 || null == adBoxResponse2) {
            return;
        }
        adapter.setData(successResultBean, codeNonZeroNetModel, adBoxResponse1, adBoxResponse2);
        // Both totals run from onCreate to the moment data reaches the adapter, so the success and
        // failure values are equal.
        showFailUITotalDuring = System.currentTimeMillis() - onCreateTimeStamp;//展现总时长
        showSuccessUITotalDuring = System.currentTimeMillis() - onCreateTimeStamp;//展现总时长
        // Sends now or marks the send as pending, then removes the loading overlay.
        statisticsTime();
        hideLoadingView();
    }

    public void hideLoadingView() {
        // loading is assigned in initView, so this must run after it.
        loading.setVisibility(View.GONE);
    }
}
