package com.renmera.webview.core;

import android.app.Activity;
import android.content.Intent;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 应用内 H5 页面的宿主：设置 WebView（JS、本地存储、页内跳转留在本 WebView），打开地址，
 * 页面回到前台时通知 H5。
 */
public class WebviewCore {

    private final Activity mActivity;
    private final WebView mWebView;
    private final WebViewClient mWebViewClient;

    /**
     * @param client 自定义的 WebViewClient，为 null 时页内链接在本 WebView 中打开
     */
    public WebviewCore(Activity activity, WebView webView, WebViewClient client) {
        mActivity = activity;
        mWebView = webView;
        mWebViewClient = client;
    }

    public void init() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(mWebViewClient != null ? mWebViewClient : new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    public void openUrl(String url) {
        mWebView.loadUrl(url);
    }

    /** 页面回到前台：调用 H5 的 window.onResume（没有时忽略） */
    public void callJsResume() {
        mWebView.loadUrl("javascript:window.onResume&&window.onResume()");
    }

    /** 本宿主不为 H5 打开其他页面，没有要接收的结果 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public Activity getActivity() {
        return mActivity;
    }
}
