/*
 * Stateless DataCollector whose collect returns DeviceInfoCollector.getUptime; create makes a new
 * instance each time, since none is shared.
 */
package cn.zenbedex.android.device.info;

import cn.zenbedex.android.core.concurrent.executor.DataCollector;

final class PlainDataCollector implements DataCollector {

    private PlainDataCollector() {
    }

    static PlainDataCollector create() {
        return new PlainDataCollector();
    }

    @Override
    public final Object collect() {
        return DeviceInfoCollector.getUptime();
    }
}
