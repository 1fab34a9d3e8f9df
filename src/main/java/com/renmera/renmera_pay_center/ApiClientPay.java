/*
 * Builds request bodies for the order and payment endpoints and posts them through HttpFactory,
 * returning the OkHttp Call so callers can cancel it. The JSON-RPC calls nest their method
 * arguments under "requestData", sometimes beside user fields. The two coach-style calls post to
 * plain paths. Results arrive through the given ApiRequestCallBack, typed to the expected
 * response.
 */
package com.renmera.renmera_pay_center;

import com.common.business.api.ApiInfoForCoach;
import com.common.business.api.ApiInfoForJsonRpc;
import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.common.business.utils.FuncUtils;
import com.common.business.utils.LKLocation;
import com.renmera.renmera_pay_center.bean.OrderListInfoResult;
import com.renmera.renmera_pay_center.bean.PayModeBean;
import com.renmera.renmera_pay_center.bean.PayRequest;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.factory.HttpFactory;
import com.renmera.sdk.common.config.SdkConfig;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ApiClientPay {

    /**
     * 订单列表
     */
    public static Call getOrderList(int orderstatus, int currentpage, int pageSize, ApiRequestCallBack<OrderListInfoResult> callback) {
        Map<String, Object> params = new HashMap<>();
        // userId is sent only for a logged-in user, and realName only when a user detail record
        // exists, so either key can be absent.
        if (UserInfoManager.isLogin()) {
            params.put("userId", UserInfoManager.getInstance().getUserInfo().getUser_id());
        }
        UserInfoBean.UserInfoDetail userInfoDetail = UserInfoManager.getInstance().getUserDetail();
        if (userInfoDetail != null) {
            params.put("realName", userInfoDetail.getReal_name());
        }
        Map<String, Object> requestData = new HashMap<>(2);
        // -1 leaves out the orderStatus key entirely; any other value is sent as its decimal
        // string.
        if (orderstatus != -1 ) {
            requestData.put("orderStatus", "" + orderstatus);
        }
        requestData.put("env", "android");
        params.put("requestData", requestData);
        // Example: getOrderList(-1, 1, 20, cb) sends requestData {env: "android"} and page
        // {currentPage: "1", pageSize: "20"}, with the page numbers passed as strings.
        Map<String, Object> page = new HashMap<>(2);
        page.put("currentPage", currentpage + "");
        page.put("pageSize", pageSize + "");
        params.put("page", page);
        ApiInfoForJsonRpc apiInfo = new ApiInfoForJsonRpc("com.lefit.jsonrpc.app.OrderAppService", "queryList", "v2");
        return HttpFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * 获取支付渠道
     */
    public static Call getPayChannelNew(String orderNo, ApiRequestCallBack<PayModeBean> callBack) {

        Map<String, Object> params = new HashMap<>();
        if (UserInfoManager.isLogin()) {
            params.put("userId", "");
        }
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("orderNo", orderNo);
        // Version and city are sent as strings, while the two install flags are booleans reporting
        // whether the Alipay and WeChat apps are on the device.
        requestData.put("version", 7+"");
        requestData.put("cityId", "" + LKLocation.getCityId());
        requestData.put("hasAlipayApp",  FuncUtils.isAliPayAppInstall(SdkConfig.getApplicationContext()));
        requestData.put("hasWxApp",  FuncUtils.isWXAppInstalled(SdkConfig.getApplicationContext()));
        params.put("requestData", requestData);
        ApiInfoForJsonRpc apiInfo = new ApiInfoForJsonRpc("com.lefit.consumer.api.payment.PaymentGatewayJsonrpc", "paymode", "v2");
        return HttpFactory.getInstance().post(apiInfo, params, callBack);
    }

    /**
     * 获取支付信息
     */
    public static Call getPayInfoNew1(HashMap<String, Object> map, ApiRequestCallBack<String> callback) {
        // The caller's map is posted as the whole params object, with no user or requestData
        // fields added here.
        ApiInfoForJsonRpc apiInfoForJsonRpc = new ApiInfoForJsonRpc("com.lefit.consumer.api.payment.PaymentGatewayJsonrpc", "payment", "v2");
        return HttpFactory.getInstance().post(apiInfoForJsonRpc, map, callback);
    }

    /**
     * 获取支付信息
     */
    public static Call getPayInfo(PayRequest payRequest, ApiRequestCallBack<String> callback) {
        // Unlike the JSON-RPC calls, this posts the PayRequest object itself as the body to the
        // v2/order/payment path.
        ApiInfoForCoach apiInfoForCoach = new ApiInfoForCoach("v2/order/payment");
        return HttpFactory.getInstance().post(apiInfoForCoach, payRequest, callback);
    }

    /**
     * 取消支付
     */
    public static Call cancelPay(String orderNo, ApiRequestCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        // Only the order number is sent, and the raw ApiRequestCallBack gives the response no
        // declared type.
        map.put("orderNo", orderNo);
        ApiInfoForCoach apiInfoForCoach = new ApiInfoForCoach("v2/order/cancel");
        return HttpFactory.getInstance().post(apiInfoForCoach, map, callBack);
    }
}
