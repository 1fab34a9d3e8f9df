package cn.zenbedex.android.device.info;

import android.telephony.TelephonyManager;

/**
 * getPhoneCount exists only from API level 23. The int result is boxed.
 */
final class PhoneCountProvider implements DeviceInfoCollector2.Producer {

    private TelephonyManager telephonyManager;

    PhoneCountProvider(TelephonyManager telephonyManager) {
        this.telephonyManager = telephonyManager;
    }

    @Override
    public final Object produce() {
        return telephonyManager.getPhoneCount();
    }
}
