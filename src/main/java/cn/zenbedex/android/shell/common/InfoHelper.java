package cn.zenbedex.android.shell.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.hardware.SensorManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import cn.zenbedex.android.core.network.NetworkHelper;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * 本机公共信息: 机型与系统 (Build), 屏幕, 传感器数, 语言与时区, 应用包信息, ANDROID_ID, 网络类型.
 * TokenStore 的上报以及离线指纹 (ReporterState.collectOffline) 都以它为数据.
 */
public final class InfoHelper {

    private InfoHelper() {
    }

    /** 本机不随时间变化的信息. */
    public static JSONObject collectFacts(Context context) throws Exception {
        JSONObject info = new JSONObject();
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("device", Build.DEVICE);
        info.put("product", Build.PRODUCT);
        info.put("hardware", Build.HARDWARE);
        info.put("board", Build.BOARD);
        info.put("fingerprint", Build.FINGERPRINT);
        info.put("sdkInt", Build.VERSION.SDK_INT);
        info.put("release", Build.VERSION.RELEASE);
        info.put("abis", String.join(",", Build.SUPPORTED_ABIS));
        info.put("cores", Runtime.getRuntime().availableProcessors());
        info.put("locale", Locale.getDefault().toString());
        info.put("timezone", TimeZone.getDefault().getID());
        if (context != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            info.put("screen", metrics.widthPixels + "x" + metrics.heightPixels + "@" + metrics.densityDpi);
            info.put("androidId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            info.put("package", context.getPackageName());
            try {
                PackageInfo pkg = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                info.put("firstInstall", pkg.firstInstallTime);
            } catch (Throwable ignored) {
            }
            SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sensors != null) {
                info.put("sensors", sensors.getSensorList(-1).size());
            }
        }
        return info;
    }

    /** 公共信息加上当前网络类型与采集时间. */
    public static JSONObject buildReport(Context context, long timestamp) throws Exception {
        JSONObject info = collectFacts(context);
        if (context != null) {
            info.put("network", NetworkHelper.getNetworkType(context));
        }
        info.put("ts", timestamp);
        return info;
    }
}
