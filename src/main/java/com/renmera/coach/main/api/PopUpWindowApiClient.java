/*
 * Builds three JSON-RPC POST requests: a sign-contract query, a pop-up ad config lookup and a
 * simple store info lookup. Each one names a remote service, a method and the "v2" version. It
 * fills a RequestParamsHelper builder and hands the result to the shared HttpFactory with the
 * caller's typed callback. Each method returns the okhttp Call, so the caller can keep it and
 * cancel it later; none of the methods share state.
 */
package com.renmera.coach.main.api;

import com.common.business.api.ApiInfoForJsonRpc;
import com.common.business.api.RequestParamsHelper;
import com.common.business.manager.UserInfoManager;
import com.common.business.utils.LKLocation;
import com.renmera.coach.api.CoachApiInfoForJsonRpc;
import com.renmera.coach.bean.PopupAdBean;
import com.renmera.coach.bean.PopupWindowBean;
import com.renmera.coach.main.home.bean.BaseStoreBean;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.factory.HttpFactory;
import com.renmera.sdk.common.config.SdkConfig;
import com.renmera.sdk.common.utils.AppStatusUtils;

import java.util.Map;

import okhttp3.Call;

public class PopUpWindowApiClient {

    public static Call checkPopUpWindow(ApiRequestCallBack<PopupWindowBean> callBack) {
        // Only this request uses the coach-specific CoachApiInfoForJsonRpc and the static
        // builder() factory; the other two use ApiInfoForJsonRpc and construct the builder
        // directly.
        CoachApiInfoForJsonRpc apiInfoForJsonRpc = new CoachApiInfoForJsonRpc("com.lefit.coach.basic.api.CoachSignContractApi",
                "querySignContract", "v2");
        RequestParamsHelper.RequestParamsBuilder paramsBuilder = RequestParamsHelper.builder();
        paramsBuilder.coachId("");
        Map<String, Object> params = paramsBuilder.build();
        return HttpFactory.getInstance().post(apiInfoForJsonRpc, params, callBack);
    }


    public static Call getPopUpAd(ApiRequestCallBack<PopupAdBean> callBack) {
        ApiInfoForJsonRpc apiInfoForJsonRpc = new ApiInfoForJsonRpc("com.lefit.dubbo.cms.api.front.AppPopupFrontService",
                "getAppPopupConfig", "v2");
        RequestParamsHelper.RequestParamsBuilder paramsBuilder = new RequestParamsHelper.RequestParamsBuilder();
        // The user id entry is added only for a logged-in user, so anonymous requests carry no
        // user field at all.
        if (UserInfoManager.isLogin()) {
            paramsBuilder.userId("");
        }
        // The city id is turned into a string by concatenation, so a null id would be sent as the
        // text "null". The version comes from the app's version name, not its numeric code.
        Map<String, Object> params = paramsBuilder
                .requestDataItem("cityId", LKLocation.getCityId() + "")
                .requestDataItem("platform", "3")
                .requestDataItem("sceneCode", "coachIndex")
                .requestDataItem("versionCode", AppStatusUtils.getVersionName(SdkConfig.getApplicationContext()))
                .build();
        return HttpFactory.getInstance().post(apiInfoForJsonRpc, params, callBack);
    }

    // 店铺信息
    public static Call getSimpleStoreInfo(ApiRequestCallBack<BaseStoreBean> callback,String storeId) {
        ApiInfoForJsonRpc apiInfoForJsonRpc = new ApiInfoForJsonRpc("com.lefit.ground.api.front.baseInfo.pull.StoreBaseService",
                "getSimpleStoreInfo", "v2");
        RequestParamsHelper.RequestParamsBuilder paramsBuilder = new RequestParamsHelper.RequestParamsBuilder();
        if (UserInfoManager.isLogin()) {
            paramsBuilder.userId("");
        }
        // storeId is forwarded unchecked, so the server sees whatever the caller passes, including
        // null.
        Map<String, Object> params = paramsBuilder
                .requestDataItem("storeId", storeId)
                .build();
        return HttpFactory.getInstance().post(apiInfoForJsonRpc, params, callback);
    }


}
