/*
 * Stateless DataCollector whose collect returns DeviceInfoCollector.getHardwareName; each create
 * call returns a new, interchangeable instance.
 */
package cn.zenbedex.android.device.info;

import cn.zenbedex.android.core.concurrent.executor.DataCollector;

final class FactoryDataCollector implements DataCollector {

    private FactoryDataCollector() {
    }

    static FactoryDataCollector create() {
        return new FactoryDataCollector();
    }

    @Override
    public final Object collect() {
        return DeviceInfoCollector.getHardwareName();
    }
}
