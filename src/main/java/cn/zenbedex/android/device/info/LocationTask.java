/*
 * Bundles a Context with a LocationManager the caller supplies and, on each collect call, returns
 * DeviceInfoCollector.getGpsState for both.
 */
package cn.zenbedex.android.device.info;

import android.content.Context;
import android.location.LocationManager;

import cn.zenbedex.android.core.concurrent.executor.DataCollector;

final class LocationTask
  implements DataCollector
{
  private final Context context;
  /**
   * Passed in rather than looked up here, so the caller decides which manager instance is queried.
   */
  private final LocationManager locationManager;
  
  private LocationTask(Context paramContext, LocationManager paramLocationManager)
  {
    this.context = paramContext;
    this.locationManager = paramLocationManager;
  }
  
  static LocationTask create(Context paramContext, LocationManager paramLocationManager)
  {
    return new LocationTask(paramContext, paramLocationManager);
  }
  
  @Override
  public final Object collect()
  {
    return DeviceInfoCollector.getGpsState(this.context, this.locationManager);
  }
}
