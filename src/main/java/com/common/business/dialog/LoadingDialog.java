package com.common.business.dialog;

import android.app.Dialog;
import android.content.Context;

import com.common.business.R;

/**
 * 请求进行中显示的转圈弹窗，不可点外部取消。
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.commonbns_loading_dialog);
        setContentView(R.layout.commonbns_dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
