package cn.zenbedex.android.collect.reporter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.zenbedex.android.sdk.config.SdkConfig2;

public class DetectionHelper {

    public int code;
    public String message;

    public DetectionHelper(int code, String message) {
        this.code = code;
        this.message = message;
    }
    public DetectionHelper() {
    }

    /**
     * Returns null when the SDK is off, when no collector is registered, or when the lookup, cast
     * or query throws; such errors are swallowed here.
     */
    public static PackageInfo getPackageInfo(PackageManager pm, String name) {
        if (!SdkConfig2.sdkEnabled) {
            return null;
        }
        try {
            // The collector is looked up by its decoded name on every call and is never kept.
            cn.zenbedex.android.collector.device.AppInfoCollector2 collector = (cn.zenbedex.android.collector.device.AppInfoCollector2) cn.zenbedex.android.fingerprint.collector.handler.HandlerRegistry.getHandler(decode("1b1a574d0c161e14060c5758181d010a111a5d4906151f1d11151e120d10104adb7736e4171717171717a57724f6a57736567736567724447724447736e4a57724f617a57736567724f9180b", 64));
            if (collector != null) {
                return collector.getPackageInfo(pm, name);
            }
        } catch (Exception err) {
        }
        return null;
    }

    /**
     * 获取设备Id
     */
    public static String getDeviceId() {
        if (!SdkConfig2.sdkEnabled) {
            return "";
        }
        String deviceId = null;
        // Unlike getPackageInfo, this lookup and query are not wrapped in try, so their exceptions
        // reach the caller.
        cn.zenbedex.android.collector.device.AppInfoCollector2 collector = (cn.zenbedex.android.collector.device.AppInfoCollector2) cn.zenbedex.android.fingerprint.collector.handler.HandlerRegistry.getHandler(decode("1b571a00415b53594b411a1555504c475c5710044b5852505c58535f405d5d07963a7ba95a5a5a5a5a5ae83a69bbe83a7b1b3a7b1b3a69093a69093a7ba9e83a69bb5ae83a7b1b3a69b45546", 13));
        if (collector != null) {
            deviceId = collector.getAppValue();
        }
        // Callers always get a non-null string; empty means the SDK is disabled or no value was
        // available.
        return deviceId == null ? "" : deviceId;
    }

    public static String getDeviceInfo(Context context) {
        if (!SdkConfig2.sdkEnabled) {
            return "";
        }
        String deviceInfo = null;

        cn.zenbedex.android.collector.device.AppInfoCollector2 collector = (cn.zenbedex.android.collector.device.AppInfoCollector2) cn.zenbedex.android.fingerprint.collector.handler.HandlerRegistry.getHandler(decode("1b4d001a5b414943515b000f4f4a565d464d0a1e5142484a464249455a47471d8c2061b3404040404040f22073a1f22061012061012073132073132061b3f22073a140f22061012073ae4f5c", 23));
        if (collector != null) {
            deviceInfo = collector.getAppString(context);
        }
        return deviceInfo == null ? "" : deviceInfo;
    }

    public static String getRunningInfo(Context context, ActivityManager am) {
        // This getter needs both the SDK and collection enabled, while the others check only the
        // SDK flag.
        if (!SdkConfig2.sdkEnabled || !SdkConfig2.collectEnabled) {
            return "";
        }
        String runningInfo = null;

        cn.zenbedex.android.collector.device.AppInfoCollector2 collector = (cn.zenbedex.android.collector.device.AppInfoCollector2) cn.zenbedex.android.fingerprint.collector.handler.HandlerRegistry.getHandler(decode("1b723f25647e767c6e643f3070756962797235216e7d7775797d767a65787822b31f5e8c7f7f7f7f7f7fcd1f4c9ecd1f5e3e1f5e3e1f4c2c1f4c2c1f5e8ccd1f4c9e7fcd1f5e3e1f4c917063", 40));
        if (collector != null) {
            runningInfo = collector.getActivityString(context, am);
        }
        return runningInfo == null ? "" : runningInfo;
    }

    private static String decode(final String hex, final int k1) {
        try {
            int N = hex.length() / 2;
            byte [] b = new byte[N];
            char [] T = hex.toCharArray();
            // Same scheme as the other checkers, but with its own key char and first-byte mask, so
            // encoded strings are not interchangeable between classes.
            byte k = (byte) (k1 ^ 'W');
            for(int i = 0, j = 0; i < N; i++, j+=2) {
                b[i] = (byte) ("0123456789abcdef".indexOf(T[j])<<4|"0123456789abcdef".indexOf(T[j+1]));
            }
            char s=0x78 ;
            // Only the first byte uses the fixed mask; later bytes depend on the chain below.
            b[0] = (byte) (b[0] ^ s);
            byte old = b[0];
            for(int i = 1; i < N; ++i) {
                old = (byte) (old ^ b[i] ^ k);
                b[i] = old;
            }
            return new String(b,"UTF-8");
        } catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }
}
