/*
 * One shared stateless DataCollector whose collect returns DeviceInfoCollector.getOsBuild(),
 * letting any Throwable from that call reach the caller.
 */
package cn.zenbedex.android.device.info;

import cn.zenbedex.android.core.concurrent.executor.DataCollector;

final class BuildInfoTask
  implements DataCollector
{
  private static BuildInfoTask INSTANCE = new BuildInfoTask();
  
  static BuildInfoTask getInstance()
  {
    return INSTANCE;
  }
  
  @Override
  public final Object collect()
    throws Throwable
  {
    return DeviceInfoCollector.getOsBuild();
  }
}
