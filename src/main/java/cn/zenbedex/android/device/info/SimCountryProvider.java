package cn.zenbedex.android.device.info;

import android.telephony.TelephonyManager;

/**
 * Reads the SIM country code from the manager each time produce is called.
 */
final class SimCountryProvider implements DeviceInfoCollector2.Producer {

    private final TelephonyManager telephonyManager;

    SimCountryProvider(TelephonyManager telephonyManager) {
        this.telephonyManager = telephonyManager;
    }

    @Override
    public final Object produce() {
        return telephonyManager.getSimCountryIso();
    }
}
