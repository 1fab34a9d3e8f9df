package com.renmera.webview.helper;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.tencent.smtt.sdk.WebView;

/**
 * WebView 的公共处理。
 */
public class WebviewHelper {

    /**
     * 从父布局摘下并销毁 WebView，避免页面关闭后泄漏。
     */
    public static void releaseWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        ViewParent parent = webView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
    }
}
