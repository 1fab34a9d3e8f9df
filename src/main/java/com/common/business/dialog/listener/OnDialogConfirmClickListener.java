package com.common.business.dialog.listener;

import android.view.View;

import com.common.business.dialog.CustomDialog;

public interface OnDialogConfirmClickListener {
    void onDialogConfirmClick(View v, CustomDialog dialog);
}
