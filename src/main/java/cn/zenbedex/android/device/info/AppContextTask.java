/*
 * Wraps a Context so that DeviceInfoCollector.getPackageVersion can run later as a DataCollector,
 * returning that method's result for the stored context unchanged.
 */
package cn.zenbedex.android.device.info;

import android.content.Context;

import cn.zenbedex.android.core.concurrent.executor.DataCollector;

final class AppContextTask
  implements DataCollector
{
  private final Context context;
  
  private AppContextTask(Context paramContext)
  {
    this.context = paramContext;
  }
  
  public static AppContextTask create(Context paramContext)
  {
    return new AppContextTask(paramContext);
  }
  
  @Override
  public final Object collect()
  {
    return DeviceInfoCollector.getPackageVersion(this.context);
  }
}
