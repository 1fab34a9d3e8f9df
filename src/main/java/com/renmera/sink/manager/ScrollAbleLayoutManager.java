package com.renmera.sink.manager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 可暂停竖向滚动的 LinearLayoutManager（如输入时固定列表）。
 */
public class ScrollAbleLayoutManager extends LinearLayoutManager {

    private boolean mScrollEnabled = true;

    public ScrollAbleLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        mScrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return mScrollEnabled && super.canScrollVertically();
    }
}
