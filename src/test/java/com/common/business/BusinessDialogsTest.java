package com.common.business;

import android.app.Activity;
import android.view.View;

import com.common.business.dialog.PromptDialog;
import com.common.business.dialog2.CustomBaseDialog;
import com.renmera.coach.ScreenDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BusinessDialogsTest {

    static class SuspendDialog extends CustomBaseDialog {
        SuspendDialog(Activity activity) {
            super(activity);
        }

        @Override
        public void showSuspend() {
            show();
        }

        @Override
        public void dismissSuspend() {
            dismiss();
        }
    }

    @Test
    public void promptDialogShowsItsTextAndClosesOnItsButton() {
        ScreenDriver driver = new ScreenDriver();
        Activity activity = driver.launch(Activity.class, null);
        PromptDialog dialog = new PromptDialog(activity);
        dialog.setContent("缓存已清空");
        dialog.show();
        assertTrue(driver.texts().contains("缓存已清空"));
        driver.press("知道了");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void closeButtonGoesToTheListenerOrElseCloses() {
        Activity activity = new ScreenDriver().launch(Activity.class, null);
        SuspendDialog plain = new SuspendDialog(activity);
        plain.showSuspend();
        plain.findViewById(R.id.iv_dialog_base_close).performClick();
        assertFalse(plain.isShowing());

        List<String> calls = new ArrayList<>();
        SuspendDialog listened = new SuspendDialog(activity);
        listened.setDialogListener(() -> calls.add("close"));
        listened.showSuspend();
        listened.setContentMarginLeftRight(10, 20);
        View close = listened.findViewById(R.id.iv_dialog_base_close);
        close.performClick();
        assertEquals("[close]", calls.toString());
        assertTrue(listened.isShowing());
    }
}
