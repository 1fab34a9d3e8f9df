package com.renmera.sink.manager;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.renmera.sdk.common.utils.DisplayUtil;

/**
 * 视图小工具：圆角背景、固定高度。
 */
public class UIFuncUtils {

    /**
     * 圆角背景：一种颜色为纯色，多种颜色为从上到下的渐变。
     */
    public static void setBackgroundCorner(View view, int radius, int[] colors) {
        GradientDrawable drawable;
        if (colors.length == 1) {
            drawable = new GradientDrawable();
            drawable.setColor(colors[0]);
        } else {
            drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        }
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
    }

    /** 把视图高度设为 heightDp（dp） */
    public static void inflateView(View view, int heightDp) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int height = DisplayUtil.dip2px(heightDp);
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}
