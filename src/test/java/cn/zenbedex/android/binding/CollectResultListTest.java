package cn.zenbedex.android.binding;

import cn.zenbedex.android.binding.service.LogCollector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CollectResultListTest {

    private static LogCollector reporter(final String deviceId, String log) {
        LogCollector r = new LogCollector(RuntimeEnvironment.getApplication(), null) {
            public String getDeviceId() { return deviceId; }
            public String getServiceId() { return null; }
            public String getServiceName() { return null; }
            public String getTag() { return "t"; }
            public boolean isAvailable() { return deviceId != null; }
            public void start(ScheduledThreadPoolExecutor executor) { }
        };
        if (log != null) {
            r.log(log);
        }
        return r;
    }

    @Test
    public void aReporterWithAnIdWinsElseTheLoggedFailureIsReported() {
        CollectResultList list = new CollectResultList();
        assertNull(list.toJson());
        CollectResult failed = CollectResult.of(reporter(null, "bind failed"), 3);
        list.add(failed);
        list.add(CollectResult.of(reporter(null, null), 4));
        assertEquals(failed.toJson().toString(), list.toJson().toString());

        CollectResult found = CollectResult.of(reporter("dev-1", null), 9);
        list.add(found);
        assertEquals(found.toJson().toString(), list.toJson().toString());
    }
}
