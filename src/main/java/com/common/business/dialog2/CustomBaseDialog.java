package com.common.business.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.common.business.R;

/**
 * 悬浮弹窗的基类：上方是内容区 mDialogBaseContentRel（子类在 onCreate 中把自己的布局加进去），
 * 下方是关闭按钮。关闭按钮设置了 CustomBaseDialogListener 时交给它，否则直接关闭。
 * 子类在 showSuspend() 中显示并填充内容。
 */
public abstract class CustomBaseDialog extends Dialog {

    protected Context mContext;
    protected RelativeLayout mDialogBaseContentRel;
    private CustomBaseDialogListener mDialogListener;

    public CustomBaseDialog(Context context) {
        this(context, 0);
    }

    public CustomBaseDialog(Context context, int themeResId) {
        super(context, themeResId == 0 ? R.style.commonui_dialog : themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commonbns_dialog_base);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mDialogBaseContentRel = findViewById(R.id.rl_dialog_base_content);
        findViewById(R.id.iv_dialog_base_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogListener != null) {
                    mDialogListener.closeClick();
                } else {
                    dismiss();
                }
            }
        });
    }

    /** 显示弹窗并填充内容 */
    public abstract void showSuspend();

    /** 关闭弹窗 */
    public abstract void dismissSuspend();

    /**
     * 内容区左右的外边距（px）。
     */
    public void setContentMarginLeftRight(int left, int right) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mDialogBaseContentRel.getLayoutParams();
        params.leftMargin = left;
        params.rightMargin = right;
        mDialogBaseContentRel.setLayoutParams(params);
    }

    public void setDialogListener(CustomBaseDialogListener listener) {
        mDialogListener = listener;
    }
}
