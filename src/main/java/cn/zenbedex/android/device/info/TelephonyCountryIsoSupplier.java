/*
 * Adapts a TelephonyManager to DeviceInfoCollector2.Producer: each produce() call returns the
 * manager's network country ISO code, read afresh rather than cached.
 */
package cn.zenbedex.android.device.info;

import android.telephony.TelephonyManager;

final class TelephonyCountryIsoSupplier implements DeviceInfoCollector2.Producer
{
    private TelephonyManager mTelephonyManager;

    @Override
    public final Object produce()
    {
        return mTelephonyManager.getNetworkCountryIso();
    }

    TelephonyCountryIsoSupplier(TelephonyManager telephonyManager)
    {
        mTelephonyManager = telephonyManager;
    }
}
