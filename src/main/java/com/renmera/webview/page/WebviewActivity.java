package com.renmera.webview.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.BaseActivity;
import com.lefit.renmera_bridge.BridgeCallBack;
import com.renmera.webview.R;
import com.renmera.webview.adapter.RightOptionAdapter;
import com.renmera.webview.bean.RightOptionButtonInfo;
import com.renmera.webview.core.WebviewCore;
import com.renmera.webview.helper.WebviewHelper;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App 内打开 http(s) 链接的通用 H5 页面：extras "url" 为地址，"title" 为固定标题（不给时用网页标题）。
 * 页面 JS 经 WebviewCore 调用已注册的桥模块；导航栏右侧按钮由 H5 经桥 NavigationBar.setRightButtons 设置。
 */
public class WebviewActivity extends BaseActivity {

    private WebView webView;
    private WebviewCore webviewCore;
    private TextView tvTitle;
    private RightOptionAdapter rightOptionAdapter;
    private boolean resumedOnce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        tvTitle = findViewById(R.id.tv_title);
        final String fixedTitle = getIntent().getStringExtra("title");
        tvTitle.setText(fixedTitle);
        addOnClickListeners(R.id.iv_back, R.id.tv_close);
        RecyclerView rvRightOptions = findViewById(R.id.rv_right_options);
        rvRightOptions.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rightOptionAdapter = new RightOptionAdapter(this);
        rvRightOptions.setAdapter(rightOptionAdapter);

        webView = new WebView(this);
        FrameLayout container = findViewById(R.id.fl_webview);
        container.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        webviewCore = new WebviewCore(this, webView, title -> {
            if (TextUtils.isEmpty(fixedTitle)) {
                tvTitle.setText(title);
            }
        });
        webviewCore.init();
        webviewCore.openUrl(getIntent().getStringExtra("url"));
    }

    /** 设置导航栏右侧按钮，点击时把 {index, type, title} 交给 callBack */
    public void setRightOptions(RightOptionButtonInfo info, final BridgeCallBack callBack) {
        runOnUiThread(() -> {
            rightOptionAdapter.update(info == null ? null : info.buttons, info == null ? null : info.itemColor);
            rightOptionAdapter.setOnItemClicklistener((bean, position) -> {
                if (callBack == null) {
                    return;
                }
                try {
                    callBack.onSuccess(new JSONObject().put("index", position).put("type", bean.type).put("title", bean.title));
                } catch (JSONException ignored) {
                }
            });
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_close) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resumedOnce) {
            webviewCore.onResume();
        }
        resumedOnce = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webviewCore.onActivityResult(requestCode, resultCode, data);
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
