package com.common.business.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.business.R;

/**
 * 请求进行中显示的转圈弹窗（可带一行说明），不可点外部取消。
 */
public class LoadingDialog extends Dialog {

    private final TextView tv_message;

    public LoadingDialog(Context context) {
        super(context, R.style.commonbns_loading_dialog);
        setContentView(R.layout.commonbns_dialog_loading);
        setCanceledOnTouchOutside(false);
        tv_message = findViewById(R.id.tv_loading_message);
    }

    public void setMessage(String message) {
        tv_message.setText(message);
        tv_message.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
