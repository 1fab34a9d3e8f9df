/*
 * Builds and posts a JSON-RPC anti-fraud check. It adds to the caller's params the user id when
 * logged in, the stored device id under "blackBlock", the collector's client IP and a fixed app
 * name. It then serializes those params to a JSON string placed under "requestBody". The caller's
 * builder is changed in place, and the returned Call is the one from the HTTP layer.
 */
package com.renmera.renmera_secure_business.zenbedex;

import com.alibaba.fastjson.JSON;
import com.common.business.api.ApiInfoForJsonRpc;
import com.common.business.api.RequestParamsHelper;
import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.renmera.renmera_secure_business.zenbedex.bean.ZenbeDexResponseBean;
import com.renmera.log.collector.NetworkInfoCollector;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.factory.HttpFactory;
import com.renmera.sdk.common.manager.SharedPreferencesManager;

import okhttp3.Call;

public class ApiZenbedexClient {

    public static Call postZenbedexRequest(ApiRequestCallBack<ZenbeDexResponseBean> callback, RequestParamsHelper.RequestParamsBuilder params) {
        // Names the remote call by service interface, method name and version.
        ApiInfoForJsonRpc mApiRequestInfo = new ApiInfoForJsonRpc("com.lefit.risk.center.api.RiskCenterApi", "antiFraudCheck", "v2");
        if (UserInfoManager.isLogin()) {
            UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
            if (userInfoBean != null) {
                params.custom("userId", userInfoBean.getUser_id());
            }
        }
        String tdDeviceId = SharedPreferencesManager.getInstance().getString("td_device_id");
        params.custom("blackBlock", tdDeviceId);
        // Empty string until NetworkInfoCollector.startCollect has run.
        params.custom("ipAddress", NetworkInfoCollector.getClientIp());
        params.custom("appName", "renmera_and");
        RequestParamsHelper.RequestParamsBuilder requestBody = RequestParamsHelper.builder();
        // The collected params are sent as one JSON string field, not as top-level request fields.
        requestBody.requestDataItem("requestBody", JSON.toJSONString(params.build()));

        return HttpFactory.getInstance().post(mApiRequestInfo, requestBody.build(), callback);
    }

}
