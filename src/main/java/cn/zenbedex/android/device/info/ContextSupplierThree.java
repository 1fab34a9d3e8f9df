/*
 * Holds a context so the SIM serial can be read on demand; each collect() call passes it to
 * DeviceInfoCollector.getSimSerial, and create() is the only way to build one.
 */
package cn.zenbedex.android.device.info;

import android.content.Context;

import cn.zenbedex.android.core.concurrent.executor.DataCollector;

final class ContextSupplierThree implements DataCollector
{
    private Context mContext;

    @Override
    public final Object collect()
    {
        return DeviceInfoCollector.getSimSerial(mContext);
    }

    private ContextSupplierThree(Context context)
    {
        mContext = context;
    }

    public static ContextSupplierThree create(Context context)
    {
        return new ContextSupplierThree(context);
    }
}
