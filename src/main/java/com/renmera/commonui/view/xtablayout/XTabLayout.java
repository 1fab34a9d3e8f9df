package com.renmera.commonui.view.xtablayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;

/**
 * 标签栏（material TabLayout）。多了 setxTabDisplayNum：可滚动模式下每屏显示几个标签，
 * 标签宽度 = 控件宽度 / 个数。标签和监听用本类的 Tab / OnTabSelectedListener。
 */
public class XTabLayout extends TabLayout {

    public static class Tab extends TabLayout.Tab {
    }

    public interface OnTabSelectedListener extends BaseOnTabSelectedListener<Tab> {
    }

    private int xTabDisplayNum;

    public XTabLayout(@NonNull Context context) {
        super(context);
    }

    public XTabLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @NonNull
    @Override
    protected TabLayout.Tab createTabFromPool() {
        return new Tab();
    }

    @Override
    public Tab getTabAt(int index) {
        return (Tab) super.getTabAt(index);
    }

    public void setxTabDisplayNum(int num) {
        xTabDisplayNum = num;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (xTabDisplayNum > 0 && width > 0) {
            for (int i = 0; i < getTabCount(); i++) {
                TabLayout.Tab tab = super.getTabAt(i);
                if (tab != null) {
                    tab.view.setMinimumWidth(width / xTabDisplayNum);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
