// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app). The served SDK takes payment
// through the Alipay app or Alipay's own servers, neither of which a run here can reach; this
// stand-in never takes a payment: every order answers resultStatus 6001 (not paid, left by the
// user) at once.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    static final String UNPAID = "6001";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={" + UNPAID + "};memo={};result={}";
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        return unpaid();
    }

    static Map<String, String> unpaid() {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", UNPAID);
        result.put("memo", "");
        result.put("result", "");
        return result;
    }
}
