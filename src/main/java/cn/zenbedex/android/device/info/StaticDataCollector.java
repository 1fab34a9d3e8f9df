/*
 * Exposes DeviceInfoCollector.getBuildDate through one shared, stateless instance created at class
 * load; collect delegates on every call.
 */
package cn.zenbedex.android.device.info;

import cn.zenbedex.android.core.concurrent.executor.DataCollector;

final class StaticDataCollector implements DataCollector {

    private static StaticDataCollector instance = new StaticDataCollector();

    static StaticDataCollector getInstance() {
        return instance;
    }

    @Override
    public final Object collect() {
        return DeviceInfoCollector.getBuildDate();
    }
}
