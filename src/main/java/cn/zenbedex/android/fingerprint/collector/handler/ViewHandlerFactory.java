/*
 * Builds a new TelephonyCollector around the class given at construction each time invoke runs;
 * HandlerRegistry calls it at most once per handler key.
 */
package cn.zenbedex.android.fingerprint.collector.handler;

import cn.zenbedex.android.collector.device.TelephonyCollector;
import cn.zenbedex.android.shell.inter.InvokeHandler;

final class ViewHandlerFactory implements InvokeHandler {
    private Class collectorClass;
    @Override
    public final Object invoke() {
        return new TelephonyCollector(collectorClass);
    }
    ViewHandlerFactory(Class clazz)
    {
        collectorClass = clazz;
    }
}
