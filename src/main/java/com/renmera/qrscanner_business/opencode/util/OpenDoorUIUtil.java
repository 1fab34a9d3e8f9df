package com.renmera.qrscanner_business.opencode.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.renmera.qrscanner_business.opencode.SelectStoreForOpencodeActvity;

/**
 * 开门码相关页面的界面小工具。
 */
public class OpenDoorUIUtil {

    /**
     * 切换门店：打开附近门禁门店的选择页，选中后由该页通知开门码页。
     */
    public static void gotoSelectStore(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, SelectStoreForOpencodeActvity.class));
    }

    public static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        lp.height = height;
        view.setLayoutParams(lp);
    }

    public static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
        }
        lp.width = width;
        lp.height = height;
        view.setLayoutParams(lp);
    }
}
