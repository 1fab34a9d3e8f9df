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

    /**
     * H5 给的 base64 图片数据转成图片加载器能直接加载的 data URI；已是 data URI 时原样返回。
     */
    public static String base64ToBitmap(String base64) {
        if (base64 == null || base64.startsWith("data:")) {
            return base64;
        }
        return "data:image/png;base64," + base64.replaceAll("\\s", "");
    }
}
