package com.renmera.commonui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 圆角 ConstraintLayout：圆角来自 XML 属性 roundRadius 或 setRadius（px）。
 */
public class RoundConstraintLayout extends ConstraintLayout {

    private final RoundViewHelper round;

    public RoundConstraintLayout(Context context) {
        this(context, null);
    }

    public RoundConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        round = new RoundViewHelper(this, context, attrs);
    }

    public void setRadius(int radius) {
        round.setRadius(this, radius);
    }
}
