/*
 * Decides how the store list behaves for each entry scene, passed in as a string code called from.
 * The boolean checks answer select-only mode, city filter visibility, member scene and favourite
 * button visibility. uiRightBottomTextWithScene uses the same codes to set up the bottom-right
 * label, and parseInt turns a numeric string into an int with 0 for empty or "null".
 * needShowCityFilter, needShowCollection and uiRightBottomTextWithScene switch on from directly,
 * so from must not be null for them.
 */
package com.renmera.qrscanner_business.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.renmera.qrscanner_business.R;
import com.renmera.qrscanner_business.selectstore.bean.StoreInfoNewResult2;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 门店的场景判断
 */

public class StoreSceneJudgeUtil {

    /**
     * 只能选择
     */
    public static boolean isSelectMode(String from) {
        boolean isreturn = false;
        // Null or empty from gives false. Only the exact code "0" gives true.
        if (TextUtils.isEmpty(from)) {
            isreturn = false;
        } else {
            switch (from) {
                case "0": {
                    isreturn = true;
                    break;
                }
                default: {
                    isreturn = false;
                    break;
                }
            }
        }
        return isreturn;
    }

    /**
     * 用来判断是否要显示城市的选择
     */
    public static boolean needShowCityFilter(String from) {
        boolean isShow = true;
        // A switch on a null String throws NullPointerException. Any non-null code other than "0"
        // shows the filter.
        switch (from) {
            case "0": {
                isShow = false;
                break;
            }
        }
        return isShow;
    }

    /**
     * 是否属于会员场的辨别
     */
    public static boolean isVipScene(String from) {
        boolean isreturn = false;
        if (TextUtils.isEmpty(from)) {
            // Null or empty from counts as the member scene. Otherwise only "2" is true.
            isreturn = true;//默认是会员场
        } else {
            isreturn = "2".equals(from);
        }
        return isreturn;
    }

    /**
     * 控制是否需要显示收藏按钮
     */
    public static boolean needShowCollection(String from) {
        boolean showCollection = true;
        // Codes "0" and "9" hide the favourite button. Every other non-null code shows it.
        switch (from) {
            case "0":
            case "9": {
                showCollection = false;
                break;
            }
        }
        return showCollection;
    }

    /**
     * 在不同的场景里面的不同控制
     */
    public static void uiRightBottomTextWithScene(Context mContext, StoreInfoNewResult2.DataBean storeData, String from, TextView tv_right_bottom_text) {
        // Code "0" colours the label and shows it only when the store's type parses to 2. Codes
        // "4" and "6" to "9" hide it. Every other code attaches a click that opens the store
        // detail page, and leaves visibility and text as they were.
        switch (from) {
            case "0": {
                tv_right_bottom_text.setTextColor(mContext.getResources().getColor(R.color.text_color_ff6040));
                // Uses parseInt below, so a null, empty or "null" type counts as 0 and hides the
                // label. A non-numeric type throws NumberFormatException.
                if (parseInt(storeData.getType()) == 2) {
                    tv_right_bottom_text.setText("常去门店");
                    tv_right_bottom_text.setVisibility(View.VISIBLE);
                } else {
                    tv_right_bottom_text.setVisibility(View.GONE);
                }
                break;
            }
            case "4":
            case "6":
            case "7":
            case "8":
            case "9":
            {
                tv_right_bottom_text.setVisibility(View.GONE);
                return;
            }
            default: {
                tv_right_bottom_text.setOnClickListener(v -> {
                    // The click first notifies the analytics trackers, then opens the store detail
                    // page using the store's id.
                    Tracker.onClick(v);
                    ContextUtilsApp.goStoreDetail(mContext, storeData.getId());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                break;
            }
        }
    }

    public static int parseInt(String p) {
        int n = 0;
        // Returns 0 for null, "" or the literal text "null". Any other text goes to
        // Integer.parseInt, e.g. "2" becomes 2, and "2a" throws NumberFormatException.
        if (!(StringUtils.isEmpty(p) || "null".equals(p))) {
            n = Integer.parseInt(p);
        }
        return n;
    }
}
