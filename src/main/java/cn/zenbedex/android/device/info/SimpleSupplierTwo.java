/*
 * Stateless collector that returns DeviceInfoCollector.getSystemProps() on each collect() call;
 * instances come only from newInstance().
 */
package cn.zenbedex.android.device.info;

import cn.zenbedex.android.core.concurrent.executor.DataCollector;

final class SimpleSupplierTwo implements DataCollector
{
    @Override
    public final Object collect()
    {
        return DeviceInfoCollector.getSystemProps();
    }

    private SimpleSupplierTwo()
    {
    }

    public static SimpleSupplierTwo newInstance()
    {
        return new SimpleSupplierTwo();
    }
}
