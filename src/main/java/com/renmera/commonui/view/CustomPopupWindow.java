package com.renmera.commonui.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.renmera.commonui.R;

/**
 * 从底部弹出的选项菜单（如长按图片的"保存到手机"）。count 为可用选项数，
 * 设置了文字的选项才显示，见 PopupListViews。
 */
public class CustomPopupWindow extends PopupWindow {

    private final PopupListViews views;

    public CustomPopupWindow(Activity activity, View.OnClickListener listener, int count) {
        super(LayoutInflater.from(activity).inflate(R.layout.commonui_popup_list, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        views = new PopupListViews(getContentView(), count, listener, v -> dismiss());
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setAnimationStyle(R.style.commonui_popupAnimation2);
    }

    public void setPopup0Text(String text) {
        views.setText(0, text);
    }

    public void setPopup1Text(String text) {
        views.setText(1, text);
    }

    /** 在 parent 所在窗口的底部弹出 */
    public void showPopupWindow(View parent) {
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
