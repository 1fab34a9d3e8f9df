/*
 * Keeps a Context for a deferred call to DeviceInfoCollector.getDeviceState; collect declares
 * Throwable, so any failure from that call goes to whoever runs the collector.
 */
package cn.zenbedex.android.device.info;

import android.content.Context;

import cn.zenbedex.android.core.concurrent.executor.DataCollector;

final class ContextInfoTask
  implements DataCollector
{
  private Context context;
  
  private ContextInfoTask(Context paramContext)
  {
    this.context = paramContext;
  }
  
  public static ContextInfoTask create(Context paramContext)
  {
    return new ContextInfoTask(paramContext);
  }
  
  @Override
  public final Object collect()
    throws Throwable
  {
    return DeviceInfoCollector.getDeviceState(this.context);
  }
}
