/*
 * Exposes DeviceInfoCollector.getProductInfo through one shared instance; collect is declared to
 * throw Throwable, so its failures reach the caller unchanged.
 */
package cn.zenbedex.android.device.info;

import cn.zenbedex.android.core.concurrent.executor.DataCollector;

final class SharedDataCollector implements DataCollector {

    private static SharedDataCollector instance = new SharedDataCollector();

    static SharedDataCollector getInstance() {
        return instance;
    }

    @Override
    public final Object collect() throws Throwable {
        return DeviceInfoCollector.getProductInfo();
    }
}
