package com.common.business.dialog2;

/**
 * CustomBaseDialog 底部关闭按钮的回调。
 */
public interface CustomBaseDialogListener {
    void closeClick();
}
