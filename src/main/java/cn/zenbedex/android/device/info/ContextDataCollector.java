/*
 * Wraps DeviceInfoCollector.getAndroidId as a DataCollector: create captures the Context once, and
 * every collect call passes it on and returns a freshly queried value without caching it.
 */
package cn.zenbedex.android.device.info;

import android.content.Context;

import cn.zenbedex.android.core.concurrent.executor.DataCollector;

final class ContextDataCollector implements DataCollector {

    private final Context context;

    private ContextDataCollector(Context context)
    {
        this.context = context;
    }

    static ContextDataCollector create(Context context)
    {
        return new ContextDataCollector(context);
    }

    @Override
    public final Object collect()
    {
        return DeviceInfoCollector.getAndroidId(this.context);
    }
}
