/*
 * Draws a horizontal row of week labels, one per week, in equal-width cells along the bottom edge.
 * freshCurrentWeek rebuilds the row from scratch on each call, showing the current week as a small
 * blue label with a week prefix and every other week as a large grey number.
 */
package com.renmera.prescription.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renmera.prescription.R;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.renmera.sdk.common.utils.LogUtils;

public class CoachTextBar extends LinearLayout {

    static final String TAG = "CoachTextBar";

    public CoachTextBar(Context context) {
        super(context);
        init();
    }

    public CoachTextBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CoachTextBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.BOTTOM);
    }

    private String tips = "第1周";

    /**
     * currentWeek is a 0-based index and count must be positive, since the available width is
     * divided by it.
     */
    public void freshCurrentWeek(int count, int currentWeek) {
        removeAllViews();
        // Leaves 35 dp of margin on each side: on a 1080 px screen at density 3 that is 1080 - 210
        // = 870 px, and with count 4 each label gets 217 px.
        int measuredWidth = DisplayUtil.getDisplayWidth() - dp2px(35 * 2);
        LogUtils.e(TAG, "measuredWidth == " + measuredWidth);
        int width = measuredWidth / count;
        LogUtils.e(TAG, "width == " + width);
        for (int i = 0; i < count; i++) {
            TextView tv_text = createTextView();
            addView(tv_text);
            LinearLayout.LayoutParams layoutParams = new LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            tv_text.setGravity(Gravity.CENTER_HORIZONTAL);
            tv_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // The current label is 12 dp with a 3 dp bottom margin, while the others are 20 dp, so
            // the smaller text sits slightly above the shared bottom line.
            if (currentWeek == i) {
                tv_text.setTextColor(ContextCompat.getColor(getContext(), R.color.color_main_blue));
                tv_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                // Puts the 1-based week number into the tips text, so index 2 shows week 3.
                tv_text.setText(tips.replace("1", String.valueOf(i + 1)));
                layoutParams.setMargins(0, 0, 0, dp2px(3));
            } else {
                tv_text.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_black30));
                tv_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                tv_text.setText(String.valueOf(i + 1));
            }
            tv_text.setLayoutParams(layoutParams);
        }
    }

    private TextView createTextView() {
        return new TextView(getContext());
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: density 2.75 times 3 dp is 8.25,
     * giving 8.
     */
    private int dp2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (scale * dpValue + 0.5);
    }

}
