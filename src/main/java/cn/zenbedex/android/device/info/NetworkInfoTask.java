/*
 * Pairs a Context with a caller-provided ConnectivityManager and returns
 * DeviceInfoCollector.getConnType for both each time collect is called.
 */
package cn.zenbedex.android.device.info;

import android.content.Context;
import android.net.ConnectivityManager;

import cn.zenbedex.android.core.concurrent.executor.DataCollector;

final class NetworkInfoTask
  implements DataCollector
{
  private final Context context;
  /**
   * Taken as given and never checked here, so the handling of a null manager is left to
   * getConnType.
   */
  private final ConnectivityManager connectivityManager;
  
  private NetworkInfoTask(Context paramContext, ConnectivityManager paramConnectivityManager)
  {
    this.context = paramContext;
    this.connectivityManager = paramConnectivityManager;
  }
  
  static NetworkInfoTask create(Context paramContext, ConnectivityManager paramConnectivityManager)
  {
    return new NetworkInfoTask(paramContext, paramConnectivityManager);
  }
  
  @Override
  public final Object collect()
  {
    return DeviceInfoCollector.getConnType(this.context, this.connectivityManager);
  }
}
