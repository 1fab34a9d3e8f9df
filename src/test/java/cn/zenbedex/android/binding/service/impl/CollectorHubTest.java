package cn.zenbedex.android.binding.service.impl;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.zenbedex.android.binding.service.IdService;
import cn.zenbedex.android.binding.CollectorHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CollectorHubTest {
    @Test
    public void collectGathersTheVendorReportersResults() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new PrimaryServiceBinder(app, null).createIntent();
        shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), new IdService.IdServiceStub() {
            public String getDeviceId() { return "dev-7"; }
            public String getId() { return "id-7"; }
            public String getName() { return "name-7"; }
            public boolean isEnabled() { return true; }
        });
        CollectorHub hub = CollectorHub.getInstance();
        hub.collect(app);
        for (int i = 0; i < 50 && hub.getResults().toJson() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertNotNull(hub.getResults().toJson());
    }
}
