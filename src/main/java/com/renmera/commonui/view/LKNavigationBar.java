package com.renmera.commonui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 导航栏：返回键加标题，同 TopLayout。
 */
public class LKNavigationBar extends TopLayout {

    public LKNavigationBar(Context context) {
        super(context);
    }

    public LKNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
