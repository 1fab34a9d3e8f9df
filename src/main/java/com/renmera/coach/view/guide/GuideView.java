/*
 * Builds a guide panel by inflating a fixed layout into this RelativeLayout, then applying an
 * optional background drawable and text read from the GuideView styleable attributes. Both values
 * are read once in the three-argument constructor, which the other two constructors reach by
 * chaining.
 */
package com.renmera.coach.view.guide;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renmera.coach.R;

public class GuideView extends RelativeLayout {
    private Drawable mBackground;
    private CharSequence mContent;
    private Context mContext;
    private TextView tv_novice_guide;
    private ConstraintLayout cl_novice_bg;

    public GuideView(Context context) {
        this(context, null);
    }

    public GuideView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public GuideView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        // Indices follow the GuideView styleable order: index 1 is read as text and index 0 as a
        // drawable, and either comes back null when the attribute is absent.
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.GuideView, 0, 0);
        try {
            mContent = obtainStyledAttributes.getText(1);
            mBackground = obtainStyledAttributes.getDrawable(0);
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws; the values
            // already copied into fields stay usable.
            obtainStyledAttributes.recycle();
        }

        // Inflation must come before the findViewById calls, which only search the views this call
        // attaches.
        inflate(context, R.layout.layout_novice_guide, this);
        tv_novice_guide = findViewById(R.id.tv_novice_guide);
        cl_novice_bg = findViewById(R.id.cl_novice_bg);

        // Without the attribute, the inflated layout keeps its own background and text.
        if (mBackground != null) {
            cl_novice_bg.setBackground(mBackground);
        }
        if (mContent != null) {
            tv_novice_guide.setText(mContent);
        }

    }
}
