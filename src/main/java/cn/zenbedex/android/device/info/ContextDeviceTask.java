/*
 * Holds a Context and, each time collect is called, passes it to
 * DeviceInfoCollector.getDeviceDetail and returns that result as is.
 */
package cn.zenbedex.android.device.info;

import android.content.Context;

import cn.zenbedex.android.core.concurrent.executor.DataCollector;

final class ContextDeviceTask
  implements DataCollector
{
  private final Context context;
  
  private ContextDeviceTask(Context paramContext)
  {
    this.context = paramContext;
  }
  
  /**
   * The constructor is private, so instances come only from this factory.
   */
  static ContextDeviceTask create(Context paramContext)
  {
    return new ContextDeviceTask(paramContext);
  }
  
  @Override
  public final Object collect()
  {
    return DeviceInfoCollector.getDeviceDetail(this.context);
  }
}
