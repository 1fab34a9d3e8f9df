/*
 * Collector for a sensor summary, shared as one eagerly created instance: getInstance() returns
 * that same object, and each collect() calls DeviceInfoCollector.getSensorSummary() again.
 */
package cn.zenbedex.android.device.info;

import cn.zenbedex.android.core.concurrent.executor.DataCollector;

final class SingletonSupplier implements DataCollector
{
    private static SingletonSupplier instance = new SingletonSupplier();

    @Override
    public final Object collect()
    {
        return DeviceInfoCollector.getSensorSummary();
    }

    static SingletonSupplier getInstance()
    {
        return instance;
    }
}
