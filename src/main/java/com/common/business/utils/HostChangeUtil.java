package com.common.business.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.common.business.bizenum.AppEnvEnum;
import com.common.business.config.UrlConstant;
import com.renmera.sdk.common.config.SdkConfig;
import com.renmera.sdk.common.manager.SharedPreferencesManager;

/**
 * 切换环境。打开 App 的链接里含 "changehost" 时（例如
 * lekecoach://app/changehost?packEnv=debug&apiHost=http://127.0.0.1:18765/）：
 * packEnv 选环境，apiHost / h5Host（可选）替换该环境的接口网关 / H5 域名。设置保存在
 * SharedPreferences 里，之后每次启动都沿用，直到下一个 changehost 链接。
 */
public class HostChangeUtil {

    public static final String KEY_ENV = "host_env";
    public static final String KEY_API_HOST = "host_custom_api";
    public static final String KEY_H5_HOST = "host_custom_h5";

    public static void parseIntent(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null || !uri.toString().contains("changehost")) {
            return;
        }
        if (SdkConfig.getApplicationContext() == null) {
            SdkConfig.init(context);
        }
        SharedPreferencesManager sp = SharedPreferencesManager.getInstance();
        sp.setString(KEY_ENV, AppEnvEnum.createWithCode(uri.getQueryParameter("packEnv")).getCode());
        sp.setString(KEY_API_HOST, nonNull(uri.getQueryParameter("apiHost")));
        sp.setString(KEY_H5_HOST, nonNull(uri.getQueryParameter("h5Host")));
        applySavedHost();
    }

    /**
     * 按保存的设置给 UrlConstant 赋值；还没有 Context（或没有设置）时用正式环境。
     */
    public static void applySavedHost() {
        AppEnvEnum env = AppEnvEnum.ENV_RELEASE;
        String apiHost = null;
        String h5Host = null;
        if (SdkConfig.getApplicationContext() != null) {
            SharedPreferencesManager sp = SharedPreferencesManager.getInstance();
            env = AppEnvEnum.createWithCode(sp.getString(KEY_ENV));
            apiHost = sp.getString(KEY_API_HOST);
            h5Host = sp.getString(KEY_H5_HOST);
        }
        UrlConstant.setHosts(TextUtils.isEmpty(apiHost) ? env.getApiHost() : apiHost,
                TextUtils.isEmpty(h5Host) ? env.getH5Host() : h5Host);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
