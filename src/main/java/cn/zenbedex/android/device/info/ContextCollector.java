/*
 * Defers a DeviceInfoCollector.getDeviceDetail lookup: create() only stores the context, and each
 * collect() call performs a fresh lookup with it, with no caching.
 */
package cn.zenbedex.android.device.info;

import android.content.Context;

import cn.zenbedex.android.core.concurrent.executor.DataCollector;

final class ContextCollector implements DataCollector
{
    private final Context mContext;

    @Override
    public final Object collect()
    {
        return DeviceInfoCollector.getDeviceDetail(mContext);
    }

    private ContextCollector(Context context)
    {
        mContext = context;
    }

    static ContextCollector create(Context context)
    {
        return new ContextCollector(context);
    }
}
