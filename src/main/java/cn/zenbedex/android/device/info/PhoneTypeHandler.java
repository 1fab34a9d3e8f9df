/*
 * Supplies the TelephonyManager phone type, boxed as an Integer, as a DeviceInfoCollector2
 * Producer; produce dereferences the manager without a null check.
 */
package cn.zenbedex.android.device.info;

import android.telephony.TelephonyManager;

final class PhoneTypeHandler implements DeviceInfoCollector2.Producer
{

  private TelephonyManager telephonyManager;

  PhoneTypeHandler(TelephonyManager manager) {

    this.telephonyManager = manager;
  }

  @Override
  public final Object produce() {

    return Integer.valueOf(telephonyManager.getPhoneType());
  }
}
