package cn.zenbedex.android.device.info;

import cn.zenbedex.android.core.concurrent.executor.DataCollector;

final class LongKeyedSupplier implements DataCollector
{
    /**
     * Per instance: each forKey() call sets it on a new instance of its own.
     */
    private long key;

    @Override
    public final Object collect()
    {
        // Uses the key this instance was created with, so after forKey(1) then forKey(2),
        // each reference collects for its own key.
        return DeviceInfoCollector.elapsedSince(key);
    }

    static LongKeyedSupplier forKey(long key)
    {
        LongKeyedSupplier supplier = new LongKeyedSupplier();
        supplier.key = key;
        return supplier;
    }
}
