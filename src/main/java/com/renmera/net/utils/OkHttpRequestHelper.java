package com.renmera.net.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.renmera.net.reader.AppKeyPReader;
import com.renmera.sdk.common.config.SdkConfig;

import java.util.HashMap;

/**
 * 每个请求都带的公共头。
 */
public class OkHttpRequestHelper {

    public HashMap<String, String> getHeader() {
        Context context = SdkConfig.getApplicationContext();
        String appv = versionName(context);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("lk-appb", context == null ? "" : context.getPackageName());
        headers.put("lk-appkey", AppKeyPReader.getInstance().getValue());
        headers.put("lk-appv", appv);
        headers.put("lk-channel", "official");
        headers.put("lk-devid", deviceId(context));
        headers.put("lk-network", network(context));
        headers.put("lk-pv", "Android " + Build.VERSION.RELEASE);
        headers.put("lk-screen", screen(context));
        headers.put("lk-sdkv", String.valueOf(Build.VERSION.SDK_INT));
        headers.put("lk-timestamp", String.valueOf(System.currentTimeMillis()));
        headers.put("User-Agent", "renmera/" + appv + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")");
        headers.put("lk-location", "");
        return headers;
    }

    private static String versionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static String deviceId(Context context) {
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    private static String network(Context context) {
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    private static String screen(Context context) {
        if (context == null) {
            return "";
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }
}
