// Stand-in for the Alipay SDK's AuthTask (com.alipay.sdk.app): Alipay sign-in authorization. It
// never signs in: every request answers resultStatus 6001 (not authorized) with no auth code.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        return PayTask.unpaid();
    }
}
