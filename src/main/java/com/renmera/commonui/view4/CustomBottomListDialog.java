package com.renmera.commonui.view4;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

import com.renmera.commonui.R;
import com.renmera.commonui.view.PopupListViews;

/**
 * 底部选项对话框：count 为可用选项数，设置了文字的选项才显示（见 PopupListViews）；
 * 选项的 id 是 tv_popup0、tv_popup1，点击交给调用方的 listener；点取消关闭。
 */
public class CustomBottomListDialog extends AppCompatDialog {

    private final View content;
    private final PopupListViews views;

    public CustomBottomListDialog(Context context, View.OnClickListener listener, int count) {
        super(context, R.style.commonui_bottom_dialog);
        content = LayoutInflater.from(context).inflate(R.layout.commonui_popup_list, null);
        views = new PopupListViews(content, count, listener, v -> dismiss());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setPopup0Text(String text) {
        views.setText(0, text);
    }

    public void setPopup1Text(String text) {
        views.setText(1, text);
    }
}
