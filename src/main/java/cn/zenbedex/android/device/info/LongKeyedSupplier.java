package cn.zenbedex.android.device.info;

import cn.zenbedex.android.core.concurrent.executor.DataCollector;

final class LongKeyedSupplier implements DataCollector
{
    /**
     * Static and shared: every forKey() call overwrites it for all holders of the instance.
     */
    private static long key;

    @Override
    public final Object collect()
    {
        // Uses the key at collect time, so after forKey(1) then forKey(2), either reference
        // collects for 2.
        return DeviceInfoCollector.elapsedSince(key);
    }

    private static LongKeyedSupplier instance = new LongKeyedSupplier();

    static LongKeyedSupplier forKey(long key)
    {
        LongKeyedSupplier.key = key;
        return instance;
    }
}
