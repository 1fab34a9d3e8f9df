/*
 * Wraps DeviceInfoCollector.getScreenInfo as a DataCollector: create captures the Context, which
 * is never reassigned, and each collect call passes it through and returns a new result.
 */
package cn.zenbedex.android.device.info;

import android.content.Context;

import cn.zenbedex.android.core.concurrent.executor.DataCollector;

final class ContextDataCollector2 implements DataCollector {

    private Context context;

    private ContextDataCollector2(Context context)
    {
        this.context = context;
    }

    public static ContextDataCollector2 create(Context context)
    {
        return new ContextDataCollector2(context);
    }

    @Override
    public final Object collect()
    {
        return DeviceInfoCollector.getScreenInfo(this.context);
    }
}
