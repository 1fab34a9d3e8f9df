/*
 * Producer that returns the TelephonyManager's network operator name; each produce call asks the
 * manager again, so nothing is cached.
 */
package cn.zenbedex.android.device.info;

import android.telephony.TelephonyManager;

final class NetworkOperatorNameProducer implements DeviceInfoCollector2.Producer {

     private TelephonyManager manager;

     @Override
     public final Object produce()
     {
        return this.manager.getNetworkOperatorName();
     }

    NetworkOperatorNameProducer(TelephonyManager manager) {
        this.manager = manager;
    }
}
