package cn.zenbedex.android.device.info;

import android.net.wifi.WifiManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

/**
 * InvokeHandler that reports whether Wi-Fi is enabled; the boolean from the WifiManager is
 * autoboxed to Boolean on each invoke.
 */
final class WifiEnabledHandler implements InvokeHandler {

    private WifiManager wifiManager;

    WifiEnabledHandler(WifiManager manager) {
        this.wifiManager = manager;
    }

    @Override
    public final Object invoke() {
        return this.wifiManager.isWifiEnabled();
    }
}
