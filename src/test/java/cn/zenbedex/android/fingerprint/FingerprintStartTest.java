package cn.zenbedex.android.fingerprint;

import android.content.Context;
import android.content.Intent;

import com.renmera.coach.ScreenDriver;
import com.renmera.coach.main.SplashActivity;
import com.renmera.sdk.common.manager.SharedPreferencesManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** After privacy consent the app starts the device-risk SDK and stores this device's fingerprint. */
@RunWith(RobolectricTestRunner.class)
public class FingerprintStartTest {

    private final ScreenDriver driver = new ScreenDriver();

    @After
    public void tearDown() {
        driver.close();
    }

    @Test
    public void consentStoresOfflineFingerprint() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        driver.launch(SplashActivity.class, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        driver.press("同意");
        String stored = null;
        for (int i = 0; i < 300 && (stored == null || stored.isEmpty()); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            stored = SharedPreferencesManager.getInstance().getString("td_device_id");
        }
        // No native library here: the SDK stays offline and answers with the digest of this device's facts.
        assertFalse(FingerprintManager.sNativeReady);
        assertTrue(stored, stored.matches("[0-9A-F]{32,}"));
        assertEquals(stored, FingerprintManager.getInstance().getFingerprint(context));
        String[] requested = new String[1];
        FingerprintManager.getInstance().requestFingerprint(context, result -> requested[0] = result);
        for (int i = 0; i < 300 && requested[0] == null; i++) {
            Thread.sleep(10);
        }
        assertEquals(stored, requested[0]);
    }
}
