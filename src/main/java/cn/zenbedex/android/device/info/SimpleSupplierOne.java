/*
 * Stateless collector for the kernel build: the private constructor forces use of newInstance(),
 * and collect() delegates to DeviceInfoCollector.getKernelBuild, letting any Throwable propagate.
 */
package cn.zenbedex.android.device.info;

import cn.zenbedex.android.core.concurrent.executor.DataCollector;

final class SimpleSupplierOne implements DataCollector
{
    @Override
    public final Object collect() throws Throwable
    {
        return DeviceInfoCollector.getKernelBuild();
    }

    private SimpleSupplierOne()
    {
    }

    public static SimpleSupplierOne newInstance()
    {
        return new SimpleSupplierOne();
    }
}
