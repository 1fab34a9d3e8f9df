/*
 * Builds a new WifiInfoCollector around the class given at construction each time invoke runs;
 * HandlerRegistry calls it at most once per handler key.
 */
package cn.zenbedex.android.fingerprint.collector.handler;

import cn.zenbedex.android.collector.device.WifiInfoCollector;
import cn.zenbedex.android.shell.inter.InvokeHandler;

final class ProviderHandlerFactory implements InvokeHandler {
    private Class collectorClass;
    @Override
    public final Object invoke() {
        return new WifiInfoCollector(collectorClass);
    }

    ProviderHandlerFactory(Class clazz) {collectorClass = clazz;}
}
