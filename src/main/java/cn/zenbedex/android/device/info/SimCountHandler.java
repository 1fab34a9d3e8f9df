/*
 * An InvokeHandler that reports how many phone slots the given TelephonyManager has.
 */
package cn.zenbedex.android.device.info;

import android.telephony.TelephonyManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class SimCountHandler
  implements InvokeHandler
{
  private TelephonyManager telephonyManager;
  
  SimCountHandler(TelephonyManager paramTelephonyManager)
  {
    this.telephonyManager = paramTelephonyManager;
  }
  
  @Override
  public final Object invoke()
  {
    // Boxed because invoke returns Object; getPhoneCount exists only from API level 23.
    return Integer.valueOf(this.telephonyManager.getPhoneCount());
  }
}
