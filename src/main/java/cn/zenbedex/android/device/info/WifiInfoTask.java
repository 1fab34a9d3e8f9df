/*
 * Keeps a Context and a caller-supplied WifiManager and, each time collect is called, returns
 * DeviceInfoCollector.getWifiInfo for them.
 */
package cn.zenbedex.android.device.info;

import android.content.Context;
import android.net.wifi.WifiManager;

import cn.zenbedex.android.core.concurrent.executor.DataCollector;

final class WifiInfoTask
  implements DataCollector
{
  private final Context context;
  private final WifiManager wifiManager;
  
  private WifiInfoTask(Context paramContext, WifiManager paramWifiManager)
  {
    this.context = paramContext;
    this.wifiManager = paramWifiManager;
  }
  
  static WifiInfoTask create(Context paramContext, WifiManager paramWifiManager)
  {
    return new WifiInfoTask(paramContext, paramWifiManager);
  }
  
  @Override
  public final Object collect()
    throws Throwable
  {
    // Declared to throw Throwable, so any failure from getWifiInfo reaches whoever runs the
    // collector unchanged.
    return DeviceInfoCollector.getWifiInfo(this.context, this.wifiManager);
  }
}
