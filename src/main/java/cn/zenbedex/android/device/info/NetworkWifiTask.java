/*
 * Holds a Context plus the connectivity and Wi-Fi managers the caller supplies, and on each
 * collect call returns DeviceInfoCollector.getNetInfo for all three.
 */
package cn.zenbedex.android.device.info;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import cn.zenbedex.android.core.concurrent.executor.DataCollector;

final class NetworkWifiTask
  implements DataCollector
{
  /**
   * These three references are set only in the constructor and are read in the same order that
   * getNetInfo takes them.
   */
  private Context context;
  private ConnectivityManager connectivityManager;
  private WifiManager wifiManager;
  
  private NetworkWifiTask(Context paramContext, ConnectivityManager paramConnectivityManager, WifiManager paramWifiManager)
  {
    this.context = paramContext;
    this.connectivityManager = paramConnectivityManager;
    this.wifiManager = paramWifiManager;
  }
  
  /**
   * The caller passes all three objects, so this class does no system-service lookup of its own.
   */
  static NetworkWifiTask create(Context paramContext, ConnectivityManager paramConnectivityManager, WifiManager paramWifiManager)
  {
    return new NetworkWifiTask(paramContext, paramConnectivityManager, paramWifiManager);
  }
  
  @Override
  public final Object collect()
  {
    return DeviceInfoCollector.getNetInfo(this.context, this.connectivityManager, this.wifiManager);
  }
}
