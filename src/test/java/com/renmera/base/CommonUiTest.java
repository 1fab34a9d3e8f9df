package com.renmera.base;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.renmera.commonui.R;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.commonui.view.TopLayout;
import com.renmera.commonui.view4.CustomBottomListDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommonUiTest {

    private final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    @Test
    public void customTextViewTakesItsBackgroundFromAttributes() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ctvSolidColor, "#FF5594FF")
                .addAttribute(R.attr.ctvRadius, "4dp")
                .build();
        CustomTextView view = new CustomTextView(activity, attrs);
        GradientDrawable bg = (GradientDrawable) view.getBackground();
        assertEquals(0xFF5594FF, bg.getColor().getDefaultColor());

        view.setSolidColor(0xFFFF4A49);
        assertEquals(0xFFFF4A49, ((GradientDrawable) view.getBackground()).getColor().getDefaultColor());
        // Without any of the attributes the view keeps its own background.
        assertEquals(null, new CustomTextView(activity).getBackground());
    }

    @Test
    public void topLayoutShowsAttributesAndReportsClicks() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.topTitle, "设置")
                .addAttribute(R.attr.topFunctionText, "扫码")
                .build();
        TopLayout top = new TopLayout(activity, attrs);
        assertEquals("设置", ((android.widget.TextView) top.findViewById(R.id.tv_title)).getText().toString());
        View function = top.findViewById(R.id.tv_function);
        assertEquals(View.VISIBLE, function.getVisibility());
        assertEquals(View.GONE, top.getSearchEditText().getVisibility());

        List<Integer> clicks = new ArrayList<>();
        top.setTopLayoutClickCallBack(v -> clicks.add(v.getId()));
        function.performClick();
        assertFalse(activity.isFinishing());
        top.findViewById(R.id.iv_back).performClick();
        assertEquals(2, clicks.size());
        assertEquals(R.id.iv_back, (int) clicks.get(1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bottomListShowsOnlyItemsWithinCountThatHaveText() {
        List<Integer> clicks = new ArrayList<>();
        CustomBottomListDialog dialog = new CustomBottomListDialog(activity, v -> clicks.add(v.getId()), 1);
        dialog.setPopup0Text("识别二维码");
        dialog.setPopup1Text("保存到手机");
        dialog.show();
        View item0 = dialog.findViewById(R.id.tv_popup0);
        assertEquals(View.VISIBLE, item0.getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_popup1).getVisibility());
        item0.performClick();
        assertEquals(R.id.tv_popup0, (int) clicks.get(0));
        dialog.findViewById(R.id.tv_popup_cancel).performClick();
        assertFalse(dialog.isShowing());
    }
}
