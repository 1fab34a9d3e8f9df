package cn.zenbedex.android.device.info;

import android.content.Context;

import cn.zenbedex.android.device.info.CollectorSupport.DataCollector;

/**
 * Keeps the Context so battery info is read when collect() is called, not when the supplier is
 * built.
 */
final class ContextSupplierFive implements DataCollector
{
    private final Context mContext;

    @Override
    public final Object collect()
    {
        return DeviceInfoCollector.getBatteryInfo(mContext);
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
