package com.common.business.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.business.R;

/**
 * AbsActivity / AbsFragment 的页面状态：内容、加载中、网络错误、页面错误、空页面。
 * 状态视图来自 commonbns_layout_page_status，错误页的"重新加载"交给 reload。
 */
class PageStatus {

    private final View content;
    private final View status;
    private final View progress;
    private final ImageView image;
    private final TextView text;
    private final View reload;

    PageStatus(View root, View content, View.OnClickListener reloadListener) {
        this.content = content;
        status = root.findViewById(R.id.ll_page_status);
        progress = root.findViewById(R.id.pb_page_status);
        image = root.findViewById(R.id.iv_page_status);
        text = root.findViewById(R.id.tv_page_status);
        reload = root.findViewById(R.id.tv_page_reload);
        reload.setOnClickListener(reloadListener);
    }

    void showContent() {
        status.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
    }

    void showLoading() {
        show(true, 0, null, false);
    }

    void showNetError() {
        show(false, 0, text.getResources().getString(R.string.commonbns_net_error), true);
    }

    void showPageError() {
        show(false, 0, text.getResources().getString(R.string.commonbns_page_error), true);
    }

    void showEmpty(int imageRes, String message) {
        show(false, imageRes, TextUtils.isEmpty(message) ? text.getResources().getString(R.string.commonbns_empty) : message, false);
    }

    private void show(boolean loading, int imageRes, String message, boolean canReload) {
        content.setVisibility(View.GONE);
        status.setVisibility(View.VISIBLE);
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (imageRes != 0) {
            image.setImageResource(imageRes);
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.GONE);
        }
        text.setText(message);
        text.setVisibility(message == null ? View.GONE : View.VISIBLE);
        reload.setVisibility(canReload ? View.VISIBLE : View.GONE);
    }
}
