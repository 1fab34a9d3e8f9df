package cn.zenbedex.android.device.info;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * Defers network collection until produce, passing the captured managers to
 * DeviceInfoCollector.collectNetworkInfo on every call.
 */
final class NetworkStateProvider implements DeviceInfoCollector2.Producer {

    private final Context context;
    private final WifiManager wifiManager;
    private final ConnectivityManager connectivityManager;
    private final TelephonyManager telephonyManager;

    /**
     * The constructor is private, so instances come only from create.
     */
    private NetworkStateProvider(Context context, WifiManager w, ConnectivityManager c, TelephonyManager t) {
        this.context = context;
        this.wifiManager = w;
        this.connectivityManager = c;
        this.telephonyManager = t;
    }

    static NetworkStateProvider create(Context context, WifiManager w, ConnectivityManager c, TelephonyManager t) {
        return new NetworkStateProvider(context, w, c, t);
    }

    @Override
    public final Object produce() {
        return DeviceInfoCollector.getNetworkType(context, wifiManager, connectivityManager, telephonyManager);
    }
}
