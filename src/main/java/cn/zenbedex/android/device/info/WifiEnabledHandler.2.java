package cn.zenbedex.android.device.info;

import android.net.wifi.WifiManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

/**
 * Reports the Wi-Fi radio switch as a boxed Boolean for invoke.
 */
final class WifiEnabledHandler
  implements InvokeHandler
{
  private WifiManager wifiManager;
  
  WifiEnabledHandler(WifiManager paramWifiManager)
  {
    this.wifiManager = paramWifiManager;
  }
  
  @Override
  public final Object invoke()
  {
    // A null manager throws NullPointerException here.
    return Boolean.valueOf(this.wifiManager.isWifiEnabled());
  }
}
