package com.ali.telescope.internal.plugins.sampling;

import com.ali.telescope.base.event.AppEvent;
import com.ali.telescope.base.plugin.ITelescopeContext;
import com.ali.telescope.base.report.IBeanReport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SamplingPluginTest {

    @Test
    public void samplesOnStartAndBurstsWhenTheAppComesForward() throws Exception {
        final List<Integer> registered = new ArrayList<>();
        final List<Object> sent = new ArrayList<>();
        final CountDownLatch first = new CountDownLatch(1);
        final CountDownLatch all = new CountDownLatch(4);
        ITelescopeContext host = new ITelescopeContext() {
            public void registerBroadcast(int eventType, String pluginID) { registered.add(eventType); }
            public IBeanReport getBeanReport() {
                return bean -> { sent.add(bean); first.countDown(); all.countDown(); };
            }
        };
        SamplingPlugin plugin = new SamplingPlugin();
        plugin.onCreate(RuntimeEnvironment.getApplication(), host, new JSONObject(
                "{\"foreground_pick_interval\":600000,\"major_pick_interval\":10,\"major_pick_count\":3}"));
        assertTrue(first.await(5, TimeUnit.SECONDS));
        assertEquals("[1, 2]", registered.toString());

        plugin.onEvent(2, new AppEvent(1));
        // the burst's later picks wait on the host thread's delay, which runs on Robolectric's clock
        for (int i = 0; i < 50 && !all.await(100, TimeUnit.MILLISECONDS); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
        }
        assertEquals(0, all.getCount());
        SampleBean bean = (SampleBean) sent.get(3);
        assertTrue(bean.body.getInt("threads") > 0);
    }
}
