package com.renmera.coach.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.common.business.config.WebViewUrl;
import com.renmera.backend.BackendStandIn;
import com.renmera.coach.MainActivity;
import com.renmera.coach.ScreenDriver;
import com.renmera.sdk.common.manager.AppManager;
import com.renmera.sdk.common.manager.SharedPreferencesManager;
import com.renmera.webview.page.WebviewForComplianceActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The launcher as Android starts it: privacy consent, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final ScreenDriver driver = new ScreenDriver();

    @After
    public void tearDown() {
        driver.close();
    }

    private Intent launcher() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    @Test
    public void consentLeadsToMainAndLoadsWebUrls() throws Exception {
        BackendStandIn backend = BackendStandIn.start(tmp.getRoot().toPath(), 0);
        try {
            Files.write(tmp.getRoot().toPath().resolve(BackendStandIn.fileNameFor("app/api/v1/init/weburl")),
                    "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"urls\":{\"protocol\":\"https://h5.example/protocol\"}}}".getBytes(StandardCharsets.UTF_8));
            Intent intent = launcher().setData(Uri.parse("lekecoach://app/changehost?packEnv=debug&apiHost=" + backend.getBaseUrl()));
            driver.launch(SplashActivity.class, intent);
            assertTrue(driver.texts().contains("用户协议和隐私政策"));

            driver.press("同意");
            assertTrue(SharedPreferencesManager.getInstance().getBoolean("splash_privacy_dialog_show_ornot"));
            assertTrue(driver.current() instanceof MainActivity);
            for (int i = 0; i < 200 && !"https://h5.example/protocol".equals(WebViewUrl.protocol); i++) {
                Thread.sleep(10);
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
            }
            assertEquals("https://h5.example/protocol", WebViewUrl.protocol);
        } finally {
            backend.close();
        }
    }

    @Test
    public void refusingTwiceLeavesTheApp() {
        driver.launch(SplashActivity.class, launcher());
        driver.press("不同意");
        assertTrue(driver.texts().contains("不同意并退出"));
        driver.press("不同意并退出");
        assertFalse(SharedPreferencesManager.getInstance().getBoolean("splash_privacy_dialog_show_ornot"));
        for (android.app.Activity activity : AppManager.activityStack) {
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void privacyLinkOpensComplianceWebPage() {
        driver.launch(SplashActivity.class, launcher());
        android.widget.TextView text = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.renmera.coach.R.id.main_splash_content_txt);
        android.text.style.ClickableSpan[] spans = ((android.text.Spanned) text.getText())
                .getSpans(0, text.getText().length(), android.text.style.ClickableSpan.class);
        spans[0].onClick(text);
        Intent next = org.robolectric.Shadows.shadowOf(driver.current()).getNextStartedActivity();
        assertEquals(WebviewForComplianceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SplashActivity.PRIVACY_ALL_URL, next.getStringExtra("url"));
    }
}
