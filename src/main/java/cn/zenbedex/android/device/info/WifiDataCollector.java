/*
 * Wraps DeviceInfoCollector.getMacAddress as a DataCollector, capturing the Context and
 * WifiManager once in create so each collect call passes them on and returns a freshly queried
 * value.
 */
package cn.zenbedex.android.device.info;

import android.content.Context;
import android.net.wifi.WifiManager;

import cn.zenbedex.android.core.concurrent.executor.DataCollector;

final class WifiDataCollector implements DataCollector {

    private final Context context;
    private final WifiManager wifiManager;

    private WifiDataCollector(Context context, WifiManager wifiManager)
    {
        this.wifiManager = wifiManager;
        this.context = context;
    }

    public static WifiDataCollector create(Context context, WifiManager wifiManager)
    {
        return new WifiDataCollector(context, wifiManager);
    }

    @Override
    public final Object collect()
    {
        return DeviceInfoCollector.getMacAddress(this.context, this.wifiManager);
    }
}
