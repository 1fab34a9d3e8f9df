package cn.zenbedex.mobrisk.captcha;

import android.app.Activity;

import cn.zenbedex.mobrisk.TDRiskCaptchaCallback;
import cn.zenbedex.mobrisk.TDRiskLivenessCallback;
import cn.zenbedex.mobrisk.TDRiskOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LaunchersTest {
    private final List<String> errors = new ArrayList<>();

    @Test
    public void failedLivenessLaunchIsReportedAndAnImmediateRetryGoesThrough() {
        // Robolectric's clock starts near zero, inside the launcher's one-second guard.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        TDRiskLivenessCallback callback = new TDRiskLivenessCallback() {
            @Override public void onSuccess(String result) { errors.add("success"); }
            @Override public void onError(String code, String message, String sequenceId) { errors.add(code); }
        };
        RiskLivenessLauncher.start(new TDRiskOption(), callback);
        RiskLivenessLauncher.start(new TDRiskOption(), callback);
        assertEquals(List.of("-1", "-1"), errors);
    }

    @Test
    public void failedCaptchaLaunchIsReportedToTheCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CaptchaLauncher.launch(activity, new TDRiskOption(), new TDRiskCaptchaCallback() {
            @Override public void onReady() { errors.add("ready"); }
            @Override public void onSuccess(String token) { errors.add("success"); }
            @Override public void onFailed(int code, String message) { errors.add(String.valueOf(code)); }
        });
        assertEquals(List.of("-1"), errors);
    }
}
