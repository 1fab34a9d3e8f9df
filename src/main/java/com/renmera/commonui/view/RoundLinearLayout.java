package com.renmera.commonui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 圆角 LinearLayout：圆角来自 XML 属性 roundRadius 或 setRadius（px）。
 */
public class RoundLinearLayout extends LinearLayout {

    private final RoundViewHelper round;

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        round = new RoundViewHelper(this, context, attrs);
    }

    public void setRadius(int radius) {
        round.setRadius(this, radius);
    }
}
