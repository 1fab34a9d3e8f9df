/*
 * Unlike the other tasks it keeps no Context: it holds a SensorManager and a WindowManager and
 * returns DeviceInfoCollector.getSensorDisplay for them on each collect call.
 */
package cn.zenbedex.android.device.info;

import android.hardware.SensorManager;
import android.view.WindowManager;

import cn.zenbedex.android.core.concurrent.executor.DataCollector;

final class SensorDisplayTask
  implements DataCollector
{
  private final SensorManager sensorManager;
  /**
   * Both managers are final and come straight from create, so one task always queries the same
   * pair of services.
   */
  private final WindowManager windowManager;
  
  private SensorDisplayTask(SensorManager paramSensorManager, WindowManager paramWindowManager)
  {
    this.sensorManager = paramSensorManager;
    this.windowManager = paramWindowManager;
  }
  
  static SensorDisplayTask create(SensorManager paramSensorManager, WindowManager paramWindowManager)
  {
    return new SensorDisplayTask(paramSensorManager, paramWindowManager);
  }
  
  @Override
  public final Object collect()
  {
    return DeviceInfoCollector.getSensorDisplay(this.sensorManager, this.windowManager);
  }
}
