// Stand-in for the Alipay SDK's AuthTask (com.alipay.sdk.app): Alipay sign-in authorization. It
// never signs in by itself: every request answers resultStatus 6001 (not authorized) with no auth
// code, unless a run gives the setting "alipay.auth.code" (a Java system property; with
// "alipay.auth.user" as the Alipay user id), which is then answered as an authorized sign-in
// (resultStatus 9000, result_code 200, that auth code).
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public static final String SETTING_AUTH_CODE = "alipay.auth.code";
    public static final String SETTING_USER = "alipay.auth.user";

    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        String code = System.getProperty(SETTING_AUTH_CODE);
        if (TextUtils.isEmpty(code)) {
            return PayTask.unpaid();
        }
        String user = System.getProperty(SETTING_USER, "");
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("memo", "");
        result.put("result", "success=true&result_code=200&auth_code=" + code + "&alipay_open_id=" + user + "&user_id=" + user);
        return result;
    }
}
