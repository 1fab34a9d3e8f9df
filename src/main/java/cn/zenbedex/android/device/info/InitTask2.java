package cn.zenbedex.android.device.info;

import java.util.concurrent.CountDownLatch;

import cn.zenbedex.android.apiprobe.reflect.CacheSlots;
import cn.zenbedex.android.binding.CollectorHub;
import cn.zenbedex.android.shell.TDOption;

/**
 * 采集的第三部分: 读取不依赖上下文的系统与构建信息以及采集中心的结果, 记下本部分耗时后释放 latch.
 */
final class InitTask2 implements Runnable {
    private final DeviceInfoCollector collector;
    private final CollectorHub hub;
    private final CountDownLatch latch;

    InitTask2(DeviceInfoCollector collector, String partnerCode, TDOption option, CollectorHub hub, CountDownLatch latch) {
        this.collector = collector;
        this.hub = hub;
        this.latch = latch;
    }

    @Override
    public final void run() {
        CacheSlots slots = collector.cacheSlots;
        LongKeyedSupplier elapsed = LongKeyedSupplier.forKey(System.currentTimeMillis());
        slots.setOsBuild(BuildInfoTask.getInstance());
        slots.setBootId(CachedDataCollector.getInstance());
        slots.setDeviceModel(DefaultDataCollector.create());
        slots.setBrand(DefaultProvider.getInstance()::produce);
        slots.setSerial(InstanceDataCollector.getInstance());
        slots.setAbiList(ReusableDataCollector.getInstance());
        slots.setProductInfo(SharedDataCollector.getInstance());
        slots.setSensorSummary(SingletonSupplier.getInstance());
        slots.setBuildNumber(StaticBuildTask.getInstance());
        slots.setBuildDate(StaticDataCollector.getInstance());
        slots.setChipset(StaticInfoTask.getInstance());
        slots.setHubInfo(() -> DeviceInfoCollector.getHubInfo(hub));
        slots.setInitElapsed(elapsed);
        if (latch != null) {
            latch.countDown();
        }
    }
}
