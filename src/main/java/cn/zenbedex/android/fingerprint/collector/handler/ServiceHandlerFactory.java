/*
 * Builds a new EventReporter around the class given at construction each time invoke runs;
 * HandlerRegistry calls it at most once per handler key.
 */
package cn.zenbedex.android.fingerprint.collector.handler;

import cn.zenbedex.android.collector.device.EventReporter;
import cn.zenbedex.android.shell.inter.InvokeHandler;

final class ServiceHandlerFactory implements InvokeHandler {
    private Class collectorClass;
    @Override
    public final Object invoke() {
        return new EventReporter(collectorClass);
    }
    ServiceHandlerFactory(Class clazz)
    {
        collectorClass = clazz;
    }
}
