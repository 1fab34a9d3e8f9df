package cn.zenbedex.android.device.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.zenbedex.android.apiprobe.reflect.CacheSlots;
import cn.zenbedex.android.shell.TDOption;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoCollectorTest {

    /** 三个采集任务都结束后释放 latch, 存储槽里是这台设备报告的型号. */
    @Test
    public void collectRecordsTheDeviceModel() throws Exception {
        ShadowBuild.setModel("Coach-X1");
        DeviceInfoCollector collector = DeviceInfoCollector.getInstance(RuntimeEnvironment.getApplication());
        CountDownLatch all = new CountDownLatch(3);

        collector.collect(new TDOption.Builder().build(), null, all);

        assertTrue(all.await(30, TimeUnit.SECONDS));
        Field slot = CacheSlots.class.getDeclaredField("deviceModel");
        slot.setAccessible(true);
        assertEquals("Coach-X1", ((CacheSlots.CacheSlot) slot.get(collector.cacheSlots)).value);
    }
}
