/*
 * Builds a new WifiBssidCollector around the class given at construction each time invoke runs;
 * HandlerRegistry calls it at most once per handler key.
 */
package cn.zenbedex.android.fingerprint.collector.handler;

import cn.zenbedex.android.collector.device.WifiBssidCollector;
import cn.zenbedex.android.shell.inter.InvokeHandler;

final class HandlerWrapper implements InvokeHandler {
    private Class collectorClass;
    @Override
    public final Object invoke() {
        return new WifiBssidCollector(collectorClass);
    }

    HandlerWrapper(Class clazz) {
        collectorClass = clazz;
    }
}
