package com.renmera.sink.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 头部轮播的 ViewPager。
 */
public class ScViewpager extends ViewPager {

    public ScViewpager(Context context) {
        super(context);
    }

    public ScViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
