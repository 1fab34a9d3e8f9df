package cn.zenbedex.android.device.info;

import android.annotation.SuppressLint;
import android.telephony.TelephonyManager;

/**
 * Reads the SIM serial number from the manager each time produce is called.
 */
final class SimSerialProvider implements DeviceInfoCollector2.Producer {

    private final TelephonyManager telephonyManager;

    SimSerialProvider(TelephonyManager telephonyManager) {
        this.telephonyManager = telephonyManager;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    @Override
    public final Object produce() {
        return telephonyManager.getSimSerialNumber();
    }
}
