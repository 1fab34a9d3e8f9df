package com.renmera.commonui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.renmera.commonui.R;

/**
 * 圆角裁剪：按 roundRadius（XML）或 setRadius（px）把 View 连同子 View 裁成圆角矩形。
 */
final class RoundViewHelper extends ViewOutlineProvider {

    private float radius;

    RoundViewHelper(View view, Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundLayout);
        radius = a.getDimension(R.styleable.RoundLayout_roundRadius, 0);
        a.recycle();
        view.setOutlineProvider(this);
        view.setClipToOutline(radius > 0);
    }

    void setRadius(View view, float radius) {
        this.radius = radius;
        view.setClipToOutline(radius > 0);
        view.invalidateOutline();
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
