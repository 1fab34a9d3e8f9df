package cn.zenbedex.android.device.info;

import android.net.wifi.WifiManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

/**
 * Returns the Wi-Fi connection info current at the moment invoke runs.
 */
final class WifiInfoProvider implements InvokeHandler {

    private WifiManager wifiManager;

    WifiInfoProvider(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    @Override
    public final Object invoke() {
        return wifiManager.getConnectionInfo();
    }
}
