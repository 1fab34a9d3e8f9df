/*
 * Stateless DataCollector that returns DeviceInfoCollector.getDeviceModel on each collect; create
 * builds a new instance on every call rather than sharing one.
 */
package cn.zenbedex.android.device.info;

import cn.zenbedex.android.core.concurrent.executor.DataCollector;

final class DefaultDataCollector implements DataCollector {

    private DefaultDataCollector()
    {
    }

    public static DefaultDataCollector create()
    {
        return new DefaultDataCollector();
    }

    @Override
    public final Object collect()
    {
        return DeviceInfoCollector.getDeviceModel();
    }
}
