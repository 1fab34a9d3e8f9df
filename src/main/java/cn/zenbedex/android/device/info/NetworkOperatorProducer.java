/*
 * Producer returning TelephonyManager.getNetworkOperator, the numeric MCC+MNC string of the
 * registered network, queried anew on each produce call.
 */
package cn.zenbedex.android.device.info;

import android.telephony.TelephonyManager;

final class NetworkOperatorProducer implements DeviceInfoCollector2.Producer {

     private TelephonyManager manager;

     @Override
     public final Object produce()
     {
        return this.manager.getNetworkOperator();
     }

    NetworkOperatorProducer(TelephonyManager manager) {
        this.manager = manager;
    }
}
