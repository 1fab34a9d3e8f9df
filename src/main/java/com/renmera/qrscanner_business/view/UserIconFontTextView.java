/*
 * Every constructor applies the typeface that TypefaceUtil returns for the view's context, so any
 * text set from XML or code renders in that font.
 */
package com.renmera.qrscanner_business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renmera.qrscanner_business.opencode.util.TypefaceUtil;

public class UserIconFontTextView extends TextView {

    public UserIconFontTextView(Context context) {
        super(context);
        init();
    }

    public UserIconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public UserIconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        this.setTypeface(TypefaceUtil.getTypeface(this.getContext()));
    }

}
