package cn.zenbedex.android.device.info;

import cn.zenbedex.android.device.info.CollectorSupport.DataCollector;

/**
 * Holds no state; newInstance() returns a fresh object every call.
 */
final class SimpleSupplierTwo implements DataCollector
{
    @Override
    public final Object collect()
    {
        return DeviceInfoCollector.getSystemInfo();
    }

    private SimpleSupplierTwo()
    {
    }

    public static SimpleSupplierTwo newInstance()
    {
        return new SimpleSupplierTwo();
    }
}
