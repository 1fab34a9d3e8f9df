/*
 * Single shared DataCollector that returns DeviceInfoCollector.getBuildNumber() and lets any
 * Throwable it raises reach the caller.
 */
package cn.zenbedex.android.device.info;

import cn.zenbedex.android.core.concurrent.executor.DataCollector;

final class StaticBuildTask
  implements DataCollector
{
  private static StaticBuildTask INSTANCE = new StaticBuildTask();
  
  static StaticBuildTask getInstance()
  {
    return INSTANCE;
  }
  
  @Override
  public final Object collect()
    throws Throwable
  {
    return DeviceInfoCollector.getBuildNumber();
  }
}
