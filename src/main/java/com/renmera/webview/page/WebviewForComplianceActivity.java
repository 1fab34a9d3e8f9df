package com.renmera.webview.page;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.business.base.BaseActivity;
import com.renmera.webview.R;
import com.renmera.webview.helper.WebviewHelper;
import com.tencent.smtt.sdk.WebView;

/**
 * 合规页面（用户协议、隐私政策）：隐私弹窗同意之前也能打开，只展示 extras 中 "url" 指向的页面和 "title" 标题，
 * 不挂任何 JS 桥。
 */
public class WebviewForComplianceActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity_compliance);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getIntent().getStringExtra("title"));
        addOnClickListeners(R.id.iv_back);
        webView = new WebView(this);
        FrameLayout container = findViewById(R.id.fl_webview);
        container.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        WebviewHelper.releaseWebView(webView);
        webView = null;
        super.onDestroy();
    }
}
