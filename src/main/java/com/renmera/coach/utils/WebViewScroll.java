package com.renmera.coach.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tencent.smtt.sdk.WebView;

/**
 * 放在下拉刷新里的 WebView：页面没滚到顶时，下拉交给页面滚动，不触发刷新。
 */
public class WebViewScroll extends WebView {

    public WebViewScroll(Context context) {
        super(context);
    }

    public WebViewScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(SwipeRefreshLayout refreshLayout) {
        refreshLayout.setOnChildScrollUpCallback((parent, child) -> getWebScrollY() > 0);
    }
}
