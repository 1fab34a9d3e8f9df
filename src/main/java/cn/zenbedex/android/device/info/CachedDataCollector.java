/*
 * Exposes DeviceInfoCollector.getBootId as a DataCollector through one stateless instance made at
 * class load; collect delegates on every call and caches nothing.
 */
package cn.zenbedex.android.device.info;

import cn.zenbedex.android.core.concurrent.executor.DataCollector;

final class CachedDataCollector implements DataCollector {

    private static CachedDataCollector instance = new CachedDataCollector();

    static CachedDataCollector getInstance() {
        return instance;
    }

    @Override
    public final Object collect() {
        return DeviceInfoCollector.getBootId();
    }
}
