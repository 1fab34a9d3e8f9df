/*
 * Defers DeviceInfoCollector.getDeviceProperty behind the DataCollector interface, keeping the
 * Context until collect runs and returning its result without change.
 */
package cn.zenbedex.android.device.info;

import android.content.Context;

import cn.zenbedex.android.core.concurrent.executor.DataCollector;

final class ContextPropsTask
  implements DataCollector
{
  private Context context;
  
  private ContextPropsTask(Context paramContext)
  {
    this.context = paramContext;
  }
  
  public static ContextPropsTask create(Context paramContext)
  {
    return new ContextPropsTask(paramContext);
  }
  
  @Override
  public final Object collect()
  {
    return DeviceInfoCollector.getDeviceProperty(this.context);
  }
}
