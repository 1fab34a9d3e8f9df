package com.renmera.commonui.view;

import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 列表弹窗的基类：构造时依次调用 initViews()（找控件）、initEvents()（设监听）、init()。
 * 点弹窗外部时关闭。
 *
 * @param <T> 列表条目的类型
 */
public abstract class BasePopupWindowForListView<T> extends PopupWindow {

    protected View mContentView;

    public BasePopupWindowForListView(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        mContentView = contentView;
        setBackgroundDrawable(new ColorDrawable(0));
        setTouchable(true);
        setOutsideTouchable(true);
        setTouchInterceptor((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                dismiss();
                return true;
            }
            return false;
        });
        initViews();
        initEvents();
        init();
    }

    public abstract void initViews();

    public abstract void initEvents();

    public abstract void init();

    /** 子类在初始化前需要的参数 */
    protected abstract void beforeInitWeNeedSomeParams(Object... params);
}
