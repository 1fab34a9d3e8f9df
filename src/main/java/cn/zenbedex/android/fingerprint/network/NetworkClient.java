package cn.zenbedex.android.fingerprint.network;

import android.content.Context;

import cn.zenbedex.android.shell.common.HelperJNI;

/**
 * 加载 SDK 的原生库并让原生层登记宿主. 库不存在或原生层未就绪 (HelperJNI 无结果) 时抛出,
 * FingerprintManager 因此保持 sNativeReady 为 false, 走离线路径.
 */
public final class NetworkClient {

    private NetworkClient() {
    }

    public static void init(Context context, String library, String version, Object extra) {
        System.loadLibrary(library);
        if (HelperJNI.KKkkKK₭Kk₭₭k(0, new Object[]{context, version, extra}) == null) {
            throw new IllegalStateException("native helper not ready");
        }
    }
}
