/*
 * Builds a new SensorCollector around the class given at construction each time invoke runs;
 * HandlerRegistry calls it at most once per handler key.
 */
package cn.zenbedex.android.fingerprint.collector.handler;

import cn.zenbedex.android.collector.device.SensorCollector;
import cn.zenbedex.android.shell.inter.InvokeHandler;

final class ReceiverHandlerFactory implements InvokeHandler {
    private Class collectorClass;

    @Override
    public final Object invoke() {
        return new SensorCollector(collectorClass);
    }

    ReceiverHandlerFactory(Class clazz) {collectorClass = clazz;}


}
