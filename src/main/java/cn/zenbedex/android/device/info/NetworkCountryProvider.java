package cn.zenbedex.android.device.info;

import android.telephony.TelephonyManager;

/**
 * Reads the network country code from the manager each time produce is called.
 */
final class NetworkCountryProvider implements DeviceInfoCollector2.Producer {

    private TelephonyManager telephonyManager;

    NetworkCountryProvider(TelephonyManager telephonyManager) {
        this.telephonyManager = telephonyManager;
    }

    @Override
    public final Object produce() {
        return telephonyManager.getNetworkCountryIso();
    }
}
