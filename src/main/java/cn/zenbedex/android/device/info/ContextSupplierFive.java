/*
 * Wraps a context so battery status is read later. Construction goes only through create(), and
 * each collect() asks DeviceInfoCollector.getBatteryStatus for a result using the stored context.
 */
package cn.zenbedex.android.device.info;

import android.content.Context;

import cn.zenbedex.android.core.concurrent.executor.DataCollector;

final class ContextSupplierFive implements DataCollector
{
    private final Context mContext;

    @Override
    public final Object collect()
    {
        return DeviceInfoCollector.getBatteryStatus(mContext);
    }

    private ContextSupplierFive(Context context)
    {
        mContext = context;
    }

    static ContextSupplierFive create(Context context)
    {
        return new ContextSupplierFive(context);
    }
}
