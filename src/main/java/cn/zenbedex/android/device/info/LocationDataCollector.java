/*
 * Wraps DeviceInfoCollector.getLocation as a DataCollector, keeping the Context and
 * LocationManager it needs so collect can be called with no arguments; instances come only from
 * create.
 */
package cn.zenbedex.android.device.info;

import android.content.Context;
import android.location.LocationManager;

import cn.zenbedex.android.core.concurrent.executor.DataCollector;

final class LocationDataCollector implements DataCollector {

    private Context context;
    private final LocationManager locationManager;

    /**
     * Declared to throw Throwable, so anything getLocation throws reaches the caller of collect
     * unchanged instead of being caught here.
     */
    @Override
    public final Object collect() throws Throwable {
        return DeviceInfoCollector.getLocation(this.context, this.locationManager);
    }

    private LocationDataCollector(Context context, LocationManager locationManager) {
        this.context = context;
        this.locationManager = locationManager;
    }

    public static LocationDataCollector create(Context context, LocationManager locationManager) {
        return new LocationDataCollector(context, locationManager);
    }
}
