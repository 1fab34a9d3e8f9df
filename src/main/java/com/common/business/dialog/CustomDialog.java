package com.common.business.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.business.R;
import com.common.business.dialog.listener.OnDialogCancleClickListener;
import com.common.business.dialog.listener.OnDialogConfirmClickListener;

/**
 * 通用的确认弹窗：标题、内容（或追加的自定义视图）、取消和确认按钮。
 * 点击按钮先关闭弹窗，再回调对应的监听。
 */
public class CustomDialog extends Dialog implements View.OnClickListener {

    private final TextView tv_title;
    private final TextView tv_content;
    private final FrameLayout fl_content;
    private final TextView tv_cancel;
    private final TextView tv_confirm;
    private OnDialogConfirmClickListener confirmListener;
    private OnDialogCancleClickListener cancleListener;

    public CustomDialog(Context context, int themeResId) {
        this(context, themeResId, true);
    }

    /**
     * @param showCancel 是否一开始就显示取消按钮
     */
    public CustomDialog(Context context, int themeResId, boolean showCancel) {
        super(context, themeResId == 0 ? R.style.commonui_dialog : themeResId);
        setContentView(R.layout.commonbns_dialog_custom);
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        fl_content = findViewById(R.id.fl_content);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        showCancelButton(showCancel);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v == tv_confirm && confirmListener != null) {
            confirmListener.onDialogConfirmClick(v, this);
        } else if (v == tv_cancel && cancleListener != null) {
            cancleListener.onDialogCancleClick(v, this);
        }
    }

    public void setTitle(String title) {
        tv_title.setText(title);
        tv_title.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setContent(String content) {
        tv_content.setText(content);
        tv_content.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }

    public void appendContentView(View view) {
        tv_content.setVisibility(View.GONE);
        fl_content.addView(view);
    }

    public void setConfirmText(String text) {
        tv_confirm.setText(text);
    }

    public void setCancelText(String text) {
        tv_cancel.setText(text);
    }

    public void showCancelButton(boolean show) {
        tv_cancel.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showConfirmButton(boolean show) {
        tv_confirm.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setConfirmListener(OnDialogConfirmClickListener listener) {
        this.confirmListener = listener;
    }

    public void setCancleListener(OnDialogCancleClickListener listener) {
        this.cancleListener = listener;
    }

    public TextView getMsgTextView() {
        return tv_content;
    }

    public TextView getTv_title() {
        return tv_title;
    }
}
