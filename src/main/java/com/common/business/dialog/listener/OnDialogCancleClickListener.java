package com.common.business.dialog.listener;

import android.view.View;

import com.common.business.dialog.CustomDialog;

public interface OnDialogCancleClickListener {
    void onDialogCancleClick(View v, CustomDialog dialog);
}
