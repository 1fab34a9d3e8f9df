/*
 * Stores a Context so that each collect call returns DeviceInfoCollector.getLocale for it; no
 * result is cached, so every run queries again.
 */
package cn.zenbedex.android.device.info;

import android.content.Context;

import cn.zenbedex.android.core.concurrent.executor.DataCollector;

final class ContextLocaleTask
  implements DataCollector
{
  private Context context;
  
  private ContextLocaleTask(Context paramContext)
  {
    this.context = paramContext;
  }
  
  public static ContextLocaleTask create(Context paramContext)
  {
    return new ContextLocaleTask(paramContext);
  }
  
  @Override
  public final Object collect()
  {
    return DeviceInfoCollector.getLocale(this.context);
  }
}
