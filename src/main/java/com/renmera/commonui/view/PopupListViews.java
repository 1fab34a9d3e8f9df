package com.renmera.commonui.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renmera.commonui.R;

/**
 * 底部选项列表（layout commonui_popup_list）：选项 tv_popup0、tv_popup1 和取消 tv_popup_cancel。
 * 只显示序号小于 count 且设置了文字的选项；点选项交给调用方的 listener，点取消只关闭。
 */
public final class PopupListViews {

    private final TextView[] items;
    private final int count;

    public PopupListViews(View root, int count, View.OnClickListener listener, View.OnClickListener cancel) {
        this.count = count;
        items = new TextView[]{root.findViewById(R.id.tv_popup0), root.findViewById(R.id.tv_popup1)};
        for (TextView item : items) {
            item.setOnClickListener(listener);
        }
        root.findViewById(R.id.tv_popup_cancel).setOnClickListener(cancel);
    }

    public void setText(int index, String text) {
        items[index].setText(text);
        items[index].setVisibility(index < count && !TextUtils.isEmpty(text) ? View.VISIBLE : View.GONE);
    }
}
