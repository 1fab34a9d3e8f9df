package cn.zenbedex.android.device.info;

import java.util.concurrent.CountDownLatch;

import cn.zenbedex.android.apiprobe.reflect.CacheSlots;
import cn.zenbedex.android.shell.TDOption;

/**
 * 采集的第二部分: 读取依赖系统服务 (Activity / 位置 / 网络 / Wi-Fi) 与上下文的设备信息, 记入存储槽后释放 latch.
 */
final class InitTask implements Runnable {
    private final DeviceInfoCollector collector;
    private final CountDownLatch latch;

    InitTask(DeviceInfoCollector collector, String partnerCode, TDOption option, CountDownLatch latch) {
        this.collector = collector;
        this.latch = latch;
    }

    @Override
    public final void run() {
        DeviceInfoCollector c = collector;
        CacheSlots slots = c.cacheSlots;
        slots.setProcessInfo(ActivityDataCollector.create(c.context, c.activityManager));
        slots.setRunningProcesses(ActivityManagerProvider.create(c.context, c.activityManager)::produce);
        slots.setPackageVersion(AppContextTask.create(c.context));
        slots.setDeviceDetail(ContextDeviceTask.create(c.context));
        slots.setDeviceProperty(ContextPropsTask.create(c.context));
        slots.setDeviceExtras(ContextSettingsTask.create(c.context));
        slots.setBatteryStatus(ContextSupplierFive.create(c.context));
        slots.setSimSerial(ContextSupplierThree.create(c.context));
        slots.setUuid(ContextProvider.create(c.context)::produce);
        slots.setLocation(LocationDataCollector.create(c.context, c.locationManager));
        slots.setGpsState(LocationTask.create(c.context, c.locationManager));
        slots.setConnType(NetworkInfoTask.create(c.context, c.connectivityManager));
        slots.setNetInfo(NetworkWifiTask.create(c.context, c.connectivityManager, c.wifiManager));
        slots.setNetworkType(NetworkStateProvider.create(c.context, c.wifiManager, c.connectivityManager, c.telephonyManager)::produce);
        slots.setMacAddress(WifiDataCollector.create(c.context, c.wifiManager));
        slots.setWifiInfo(WifiInfoTask.create(c.context, c.wifiManager));
        if (latch != null) {
            latch.countDown();
        }
    }
}
