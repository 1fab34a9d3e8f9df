package com.renmera.coach;

import android.content.Intent;

import com.facebook.react.ReactRootView;
import com.renmera.rn.event.SwitchTabEvent;
import com.renmera.sdk.common.independent.otto.BusProvider;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tabsSwitchByExtraClickAndBusEvent() {
        ScreenDriver driver = new ScreenDriver();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab_index", 4);
        MainActivity activity = (MainActivity) driver.launch(MainActivity.class, intent);
        assertEquals(4, MainActivity.mCurTabIndex);
        ReactRootView mine = (ReactRootView) activity.getSupportFragmentManager().findFragmentByTag("4").getView();
        assertEquals("coachMine", mine.getJSModuleName());

        driver.press("课程");
        assertEquals(1, MainActivity.mCurTabIndex);
        assertTrue(driver.texts().contains("coachClass"));

        driver.press("任务");
        WebView task = activity.getSupportFragmentManager().findFragmentByTag("2").getView().findViewById(R.id.webView);
        assertTrue(shadowOf((android.webkit.WebView) task.getView()).getLastLoadedUrl().endsWith("/coach/#/coach/index/todo"));

        BusProvider.getInstance().post(new SwitchTabEvent(4));
        ShadowLooper.idleMainLooper();
        assertEquals(4, MainActivity.mCurTabIndex);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("1").isHidden());
        driver.close();
    }
}
