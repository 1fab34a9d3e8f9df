package com.renmera.commonui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角 AppCompatImageView：圆角来自 XML 属性 roundRadius 或 setRadius（px）。
 */
public class RoundCornerImageView extends AppCompatImageView {

    private final RoundViewHelper round;

    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        round = new RoundViewHelper(this, context, attrs);
    }

    public void setRadius(int radius) {
        round.setRadius(this, radius);
    }
}
