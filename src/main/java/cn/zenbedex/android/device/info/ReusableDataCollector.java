/*
 * Exposes DeviceInfoCollector.getAbiList through one shared, stateless instance made at class
 * load; collect delegates on each call without caching.
 */
package cn.zenbedex.android.device.info;

import cn.zenbedex.android.core.concurrent.executor.DataCollector;

final class ReusableDataCollector implements DataCollector {

    private static ReusableDataCollector instance = new ReusableDataCollector();

    static ReusableDataCollector getInstance() {
        return instance;
    }

    @Override
    public final Object collect() {
        return DeviceInfoCollector.getAbiList();
    }
}
