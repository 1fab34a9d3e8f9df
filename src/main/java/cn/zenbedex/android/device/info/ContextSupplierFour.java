/*
 * Stores a context so network information can be collected later.
 */
package cn.zenbedex.android.device.info;

import android.content.Context;

import cn.zenbedex.android.core.concurrent.executor.DataCollector;

final class ContextSupplierFour implements DataCollector
{
    private final Context mContext;

    @Override
    public final Object collect()
    {
        // The managers are looked up when collect() runs, through DeviceInfoCollector.getInstance,
        // rather than captured when create() ran.
        DeviceInfoCollector collector = DeviceInfoCollector.getInstance(mContext);
        return DeviceInfoCollector.getNetInfo(mContext, collector.connectivityManager, collector.wifiManager);
    }

    private ContextSupplierFour(Context context)
    {
        mContext = context;
    }

    static ContextSupplierFour create(Context context)
    {
        return new ContextSupplierFour(context);
    }
}
