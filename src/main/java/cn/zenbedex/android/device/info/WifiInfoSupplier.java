/*
 * Pairs a context with a WifiManager so Wi-Fi details can be collected later. Both are fixed at
 * creation, and every collect() call passes them unchanged to DeviceInfoCollector.getWifiInfo.
 */
package cn.zenbedex.android.device.info;

import android.content.Context;
import android.net.wifi.WifiManager;

import cn.zenbedex.android.core.concurrent.executor.DataCollector;

final class WifiInfoSupplier implements DataCollector
{
    private final Context mContext;
    private final WifiManager mWifiManager;

    @Override
    public final Object collect()
    {
        return DeviceInfoCollector.getWifiInfo(mContext, mWifiManager);
    }

    private WifiInfoSupplier(Context context, WifiManager wifiManager)
    {
        mContext = context;
        mWifiManager = wifiManager;
    }

    /**
     * CollectTask passes the collector's own wifiManager field here, so this supplier reads
     * through that same manager instance.
     */
    static WifiInfoSupplier create(Context context, WifiManager wifiManager)
    {
        return new WifiInfoSupplier(context, wifiManager);
    }
}
