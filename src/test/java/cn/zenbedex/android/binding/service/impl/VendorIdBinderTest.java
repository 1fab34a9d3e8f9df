package cn.zenbedex.android.binding.service.impl;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.zenbedex.android.binding.service.BindListener;
import cn.zenbedex.android.binding.service.IdService;
import cn.zenbedex.android.binding.service.ServiceReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VendorIdBinderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final CountDownLatch reported = new CountDownLatch(1);
    private final BindListener listener = new BindListener() {
        @Override
        public void onBind(ServiceReporter reporter) {
            reported.countDown();
        }
    };

    @Test
    public void boundVendorServiceAnswersTheIdsThenIsUnbound() throws Exception {
        PrimaryServiceBinder binder = new PrimaryServiceBinder(app, listener);
        Intent intent = binder.createIntent();
        shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), new IdService.IdServiceStub() {
            public String getDeviceId() { return "dev-7"; }
            public String getId() { return "id-7"; }
            public String getName() { return "name-7"; }
            public boolean isEnabled() { return true; }
        });
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
        binder.start(executor);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reported.await(5, TimeUnit.SECONDS));
        assertTrue(binder.isAvailable());
        assertEquals("dev-7", binder.getDeviceId());
        assertEquals("id-7", binder.getServiceId());
        assertEquals("name-7", binder.getServiceName());
        // once the ids are reported, the service is let go
        executor.shutdown();
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void withoutTheServiceTheReporterStillAnswersEmpty() throws Exception {
        PrimaryServiceBinder binder = new PrimaryServiceBinder(app, listener);
        shadowOf(app).declareActionUnbindable(binder.createIntent().getAction());
        binder.start(new ScheduledThreadPoolExecutor(1));
        assertTrue(reported.await(5, TimeUnit.SECONDS));
        assertFalse(binder.isAvailable());
        assertNull(binder.getDeviceId());
        assertNotNull(binder.getTag());
    }
}
