/*
 * Sends the two cashier POST requests through the shared `HttpFactory`. One fetches the payment
 * modes for an order; the other submits payment with the chosen channel. Each call returns the
 * OkHttp `Call`, so the caller can cancel it, and the result comes back through the callback.
 */
package com.renmera.coach.pay.api;

import com.common.business.api.ApiInfoForJava;
import com.renmera.renmera_pay_center.bean.PayModeBean;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.factory.HttpFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 支付
 */

public class ApiClientPay {

  /**
   * 支付列表
   */
  public static Call payModeList(String tradeNo, ApiRequestCallBack<PayModeBean> request) {
    Map<String, Object> params = new HashMap<>();
    params.put("orderNo", tradeNo);
    // The cashier list uses version "1", while payment submission uses version "2".
    params.put("version", "1");
    params.put("user_id", "");
    ApiInfoForJava api = new ApiInfoForJava("trade/api/dubbo/v1/coachAppPay/cashier");
    return HttpFactory.getInstance().post(api, params, request);
  }

  /**
   * 提交订单
   */
  public static Call commitOrder(String tradeNo, String payMode, ApiRequestCallBack<String> request) {
    Map<String, Object> params = new HashMap<>();
    params.put("orderNo", tradeNo);
    // The chosen payment mode goes to the server under the key "channel".
    params.put("channel", payMode);
    params.put("version", "2");
    params.put("user_id", "");
    ApiInfoForJava api = new ApiInfoForJava("trade/api/dubbo/v1/coachAppPay/payment");
    return HttpFactory.getInstance().post(api, params, request);
  }

}
