/*
 * Holds two static calls used on the scan landing screen. queryOpenStatus posts a
 * QueryOpenStateRequestBean carrying the scanned code to the NodeJs door-open path and reports the
 * response time. getAdvertiseConfigNew builds a JSON-RPC request from the app key, current city,
 * fixed scene and platform codes, app version and store, then posts it. Both return the okhttp
 * Call for the request.
 */
package com.renmera.qrscanner_business.opencode.api;

import com.common.business.PlatformLoad;
import com.common.business.api.ApiInfoForJsonRpc;
import com.common.business.api.ApiInfoForNodeJs;
import com.common.business.api.RequestParamsHelper;
import com.common.business.utils.LKLocation;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.callbackwithtimestamp.TimeApiRequestCallBack;
import com.renmera.net.factory.HttpFactory;
import com.renmera.qrscanner_business.opencode.bean.AdBoxResponse;
import com.renmera.qrscanner_business.opencode.bean.QueryOpenStateRequestBean;
import com.renmera.qrscanner_business.opencode.bean.QueryOpenStateResultBean;
import com.renmera.sdk.common.config.SdkConfig;
import com.renmera.sdk.common.utils.AppStatusUtils;

import java.util.Map;

import okhttp3.Call;

/**
 * 门禁组件APP端接口类
 *
 */

public class ApiClientScanLanding {

    /**
     * 查询开门状态
     */
    public static Call queryOpenStatus(String code, TimeApiRequestCallBack<QueryOpenStateResultBean> callBack) {
        ApiInfoForNodeJs apiInfo = new ApiInfoForNodeJs("app/api/v1/door/open");
        QueryOpenStateRequestBean requestBean = new QueryOpenStateRequestBean();
        requestBean.setCode(code);
        // Sent with an empty LocationBean and an empty user_id. The body is the bean object
        // itself, not a map.
        requestBean.setLocation(new QueryOpenStateRequestBean.LocationBean());
        requestBean.setUser_id("");
        return HttpFactory.getWithResponseTimeInstance().postCallBackResponseTime(apiInfo, requestBean, callBack);
    }


    /**
     *  查询广告配置接口
     * @param storeId
     */
    public static Call getAdvertiseConfigNew(String storeId,String advertiseBoxCode, ApiRequestCallBack<AdBoxResponse> callBack) {
        // Each requestDataItem adds one key. cityId and the version name are read at call time, so
        // they reflect the location and install when the call is made. sceneCode and platform are
        // fixed literals.
        Map map = RequestParamsHelper.builder()
                .userId("")
                .requestDataItem("clientCode", PlatformLoad.APP_KEY)
                .requestDataItem("sceneCode", "openDoorLanding")
                .requestDataItem("cityId", LKLocation.getCityId())
                .requestDataItem("advertiseBoxCode", advertiseBoxCode)
                .requestDataItem("platform", "3")
                .requestDataItem("appVersionCode", AppStatusUtils.getVersionName(SdkConfig.getApplicationContext()))
                .requestDataItem("storeId", storeId)
                .build();
        // Explicit version "v2" for the advertising config service.
        ApiInfoForJsonRpc rpc = new ApiInfoForJsonRpc("com.lefit.dubbo.cms.api.front.AdvertiseConfigFrontService", "getAdvertiseConfigNew", "v2");
        return HttpFactory.getInstance().post(rpc, map, callBack);
    }



}
