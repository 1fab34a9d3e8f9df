/*
 * Producer returning the TelephonyManager's SIM operator name, the service provider name, read
 * again on each produce call.
 */
package cn.zenbedex.android.device.info;

import android.telephony.TelephonyManager;

final class SimOperatorNameProducer implements DeviceInfoCollector2.Producer {

     private TelephonyManager manager;

     @Override
     public final Object produce()
     {
        return this.manager.getSimOperatorName();
     }

    SimOperatorNameProducer(TelephonyManager manager) {
        this.manager = manager;
    }
}
