// Stand-in for RichAuth one-tap (carrier) login's RichAuth (com.rich.oauth.core), not served by
// Maven Central. There is no carrier network here, so nobody is signed in: pre-login and login
// answer failure, unless a run gives the settings "richauth.token" (the carrier token a login
// returns), "richauth.carrier" and "richauth.operator" (operator type "1" mobile, "2" unicom,
// "3" telecom) as Java system properties; login then opens the authorization page (reported to
// the page listener) and answers with that token.
package com.rich.oauth.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.rich.oauth.callback.InitCallback;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;

import org.json.JSONObject;

public class RichAuth {

    public static final String SETTING_TOKEN = "richauth.token";
    public static final String SETTING_CARRIER = "richauth.carrier";
    public static final String SETTING_OPERATOR = "richauth.operator";

    private static final RichAuth INSTANCE = new RichAuth();

    private int overTime;

    public static RichAuth getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitCallback callback) {
        callback.onInitSuccess();
    }

    public void setOverTime(int millis) {
        overTime = millis;
    }

    public String getOperatorType(Context context) {
        return System.getProperty(SETTING_OPERATOR);
    }

    public void preLogin(Activity activity, PreLoginCallback callback) {
        if (TextUtils.isEmpty(System.getProperty(SETTING_TOKEN))) {
            callback.onPreLoginFailure("no carrier network");
        } else {
            callback.onPreLoginSuccess();
        }
    }

    public void login(Activity activity, UIConfigBuild config, TokenCallback callback) {
        String token = System.getProperty(SETTING_TOKEN);
        JSONObject page = new JSONObject();
        if (TextUtils.isEmpty(token)) {
            if (config.pageInListener != null) {
                config.pageInListener.onAuthPageInFailure(page);
            }
            callback.onTokenFailureResult("no carrier network");
            return;
        }
        if (config.pageInListener != null) {
            config.pageInListener.onAuthPageInSuccess(page);
        }
        callback.onTokenSuccessResult(token, System.getProperty(SETTING_CARRIER, ""));
    }

    public void closeOauthPage() {
    }
}
