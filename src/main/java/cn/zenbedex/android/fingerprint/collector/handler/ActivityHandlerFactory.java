/*
 * Builds a new AppInfoCollector2 around the class given at construction each time invoke runs;
 * HandlerRegistry calls it at most once per handler key.
 */
package cn.zenbedex.android.fingerprint.collector.handler;

import cn.zenbedex.android.collector.device.AppInfoCollector2;
import cn.zenbedex.android.shell.inter.InvokeHandler;

final class ActivityHandlerFactory implements InvokeHandler {
    private Class collectorClass;
    @Override
    public final Object invoke() {
        return new AppInfoCollector2(collectorClass);
    }

    ActivityHandlerFactory(Class clazz) {collectorClass = clazz;}
}
