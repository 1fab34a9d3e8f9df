/*
 * Stateless singleton whose collect simply returns DeviceInfoCollector.getChipset(), so every
 * caller shares the one instance.
 */
package cn.zenbedex.android.device.info;

import cn.zenbedex.android.core.concurrent.executor.DataCollector;

final class StaticInfoTask
  implements DataCollector
{
  private static StaticInfoTask INSTANCE = new StaticInfoTask();
  
  static StaticInfoTask getInstance()
  {
    return INSTANCE;
  }
  
  @Override
  public final Object collect()
  {
    return DeviceInfoCollector.getChipset();
  }
}
