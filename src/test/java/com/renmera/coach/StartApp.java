package com.renmera.coach;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: launches the app as Android does (Application, then the launcher activity),
 * prints each screen's visible texts, then presses the words given in -Dpress (comma separated) in order,
 * printing the screen after each. -Dlink gives the launch intent a data URI (e.g. a changehost link). Not a test: surefire runs it only when asked with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        String link = System.getProperty("link", "");
        if (!link.isEmpty()) {
            launcher.setData(android.net.Uri.parse(link));
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        ScreenDriver driver = new ScreenDriver();
        driver.launch(cls, launcher);
        print(driver, "start");
        String press = System.getProperty("press", "");
        for (String word : press.split(",")) {
            if (!word.trim().isEmpty()) {
                driver.press(word.trim());
                print(driver, "after pressing \"" + word.trim() + "\"");
            }
        }
    }

    private static void print(ScreenDriver driver, String when) {
        System.out.println("== " + driver.current().getClass().getSimpleName() + " (" + when + ")");
        for (String text : driver.texts()) {
            System.out.println("  " + text.replace("\n", "\n  "));
        }
    }
}
