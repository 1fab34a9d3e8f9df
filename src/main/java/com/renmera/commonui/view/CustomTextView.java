package com.renmera.commonui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.renmera.commonui.R;

/**
 * 带圆角背景的文字（按钮、标签）：填充色、描边色和宽度、圆角来自 XML 属性
 * （ctvSolidColor、ctvStrokeColor、ctvStrokeWidth、ctvRadius），也可在代码里改。
 * 没有设置任何一项时不替换原背景。
 */
public class CustomTextView extends AppCompatTextView {

    private GradientDrawable background;
    private int solidColor;
    private int strokeColor;
    private int strokeWidth;
    private float radius;

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        boolean styled = a.hasValue(R.styleable.CustomTextView_ctvSolidColor)
                || a.hasValue(R.styleable.CustomTextView_ctvStrokeColor)
                || a.hasValue(R.styleable.CustomTextView_ctvRadius);
        solidColor = a.getColor(R.styleable.CustomTextView_ctvSolidColor, 0);
        strokeColor = a.getColor(R.styleable.CustomTextView_ctvStrokeColor, 0);
        strokeWidth = a.getDimensionPixelSize(R.styleable.CustomTextView_ctvStrokeWidth, 0);
        radius = a.getDimension(R.styleable.CustomTextView_ctvRadius, 0);
        a.recycle();
        if (styled) {
            applyBackground();
        }
    }

    public void setSolidColor(int color) {
        solidColor = color;
        applyBackground();
    }

    public void setStrokeColorAndWidth(int width, int color) {
        strokeWidth = width;
        strokeColor = color;
        applyBackground();
    }

    private void applyBackground() {
        if (background == null) {
            background = new GradientDrawable();
        }
        background.setColor(solidColor);
        background.setStroke(strokeWidth, strokeColor);
        background.setCornerRadius(radius);
        setBackground(background);
    }
}
