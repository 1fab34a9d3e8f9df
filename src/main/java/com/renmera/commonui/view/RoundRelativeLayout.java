package com.renmera.commonui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 圆角 RelativeLayout：圆角来自 XML 属性 roundRadius 或 setRadius（px）。
 */
public class RoundRelativeLayout extends RelativeLayout {

    private final RoundViewHelper round;

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        round = new RoundViewHelper(this, context, attrs);
    }

    public void setRadius(int radius) {
        round.setRadius(this, radius);
    }
}
