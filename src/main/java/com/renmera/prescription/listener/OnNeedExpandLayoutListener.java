package com.renmera.prescription.listener;

import androidx.recyclerview.widget.LinearLayoutManager;

/** 列表滚动时通知外层：需要展开头部，或滚动了 dy */
public interface OnNeedExpandLayoutListener {
    void expandAppBarLayout();

    void onScroll(int dy, LinearLayoutManager layoutManager);
}
