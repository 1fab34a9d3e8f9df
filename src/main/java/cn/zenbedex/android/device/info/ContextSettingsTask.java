/*
 * Captures a Context at creation and, on each collect call, returns
 * DeviceInfoCollector.getDeviceExtras for it, with no caching between calls.
 */
package cn.zenbedex.android.device.info;

import android.content.Context;

import cn.zenbedex.android.core.concurrent.executor.DataCollector;

final class ContextSettingsTask
  implements DataCollector
{
  private Context context;
  
  private ContextSettingsTask(Context paramContext)
  {
    this.context = paramContext;
  }
  
  public static ContextSettingsTask create(Context paramContext)
  {
    return new ContextSettingsTask(paramContext);
  }
  
  @Override
  public final Object collect()
  {
    return DeviceInfoCollector.getDeviceExtras(this.context);
  }
}
