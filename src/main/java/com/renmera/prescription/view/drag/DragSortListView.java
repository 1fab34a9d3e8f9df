package com.renmera.prescription.view.drag;

import android.content.Context;
import android.util.AttributeSet;

import com.renmera.commonui.view.CustomListView;

/**
 * 单元里的动作列表：嵌在外层列表中，按内容全高显示。
 */
public class DragSortListView extends CustomListView {

    public DragSortListView(Context context) {
        super(context);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
