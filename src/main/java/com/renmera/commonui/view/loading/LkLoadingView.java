package com.renmera.commonui.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 加载中的转圈（不定进度）。
 */
public class LkLoadingView extends ProgressBar {

    public LkLoadingView(Context context) {
        this(context, null);
    }

    public LkLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
