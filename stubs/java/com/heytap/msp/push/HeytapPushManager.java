// Stand-in for the OPPO/Heytap push SDK's HeytapPushManager (com.heytap.msp.push), not served by
// Maven Central. Push is supported only when a run gives the setting "heytap.token" (a Java
// system property), as on an OPPO device; register then hands that token to the callback.
package com.heytap.msp.push;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {

    public static final String SETTING_TOKEN = "heytap.token";

    private HeytapPushManager() {
    }

    public static void init(Context context, boolean debug) {
    }

    public static boolean isSupportPush(Context context) {
        return !TextUtils.isEmpty(System.getProperty(SETTING_TOKEN));
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        String token = System.getProperty(SETTING_TOKEN);
        if (TextUtils.isEmpty(token)) {
            callback.onError(-1, "push not supported");
        } else {
            callback.onRegister(0, token);
        }
    }
}
