package com.renmera.commonui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 日程卡片上的按钮、标签文字，圆角背景同 CustomTextView。
 */
public class LKTextView extends CustomTextView {

    public LKTextView(Context context) {
        super(context);
    }

    public LKTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
