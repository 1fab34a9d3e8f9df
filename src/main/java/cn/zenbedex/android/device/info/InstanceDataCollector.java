/*
 * Exposes DeviceInfoCollector.getSerial through one shared, stateless instance; getInstance hands
 * it out typed only as DataCollector, and collect queries afresh each time.
 */
package cn.zenbedex.android.device.info;

import cn.zenbedex.android.core.concurrent.executor.DataCollector;

final class InstanceDataCollector implements DataCollector {

    private static InstanceDataCollector instance = new InstanceDataCollector();

    static DataCollector getInstance() {
        return instance;
    }

    @Override
    public final Object collect() {
        return DeviceInfoCollector.getSerial();
    }
}
