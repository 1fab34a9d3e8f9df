/*
 * Fills a bottom LinearLayout with one equally weighted button for each entry in a response's
 * button list. setButtonUI reads GenerateOpenCodeBean data and setLandingButtonUI reads
 * QueryOpenStateResultBean data; apart from that, the two methods take the same steps. Each button
 * shows its title, routes its jump value through UrlRouter when tapped, and reports the click to
 * two tracking helpers. With exactly two buttons they get 3dp inner margins and 13dip text; any
 * other count gives 16dip text and no margins.
 */
package com.renmera.qrscanner_business.opencode.util;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.router.UrlRouter;
import com.renmera.qrscanner_business.R;
import com.renmera.qrscanner_business.opencode.bean.GenerateOpenCodeBean;
import com.renmera.qrscanner_business.opencode.bean.QueryOpenStateResultBean;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CodeUIUtil {

    public static final String QRCODE_STR = "qrcode_str";
    public static final String QRCODE_SCENE = "qrcode_scene";

    public static void setButtonUI(final Activity context, GenerateOpenCodeBean.DataBean dataBean, LinearLayout ll_bottom) {
        // Clearing first makes a repeated call replace the buttons rather than add more.
        ll_bottom.removeAllViews();
        // 展示按钮
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        // Zero width with weight 1 splits the row equally, so three buttons each take a third.
        layoutParams.weight = 1f;
        // A null bean or a null button list leaves the cleared layout empty.
        if (dataBean != null && dataBean.getButton() != null) {
            for (int i = 0; i < dataBean.getButton().size(); i++) {
                // Declared final so that the click listener below can capture this button's data.
                final GenerateOpenCodeBean.DataBean.ButtonBean buttonBean = dataBean.getButton().get(i);
                TextView textView = new TextView(context);
                textView.setBackgroundResource(R.drawable.bg_code_error_btn);
                textView.setTextColor(ContextCompat.getColor(context, R.color.text_color_red));
                textView.setText(buttonBean.getTitle());
                textView.setGravity(Gravity.CENTER);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        // Routing uses the Activity passed in, which each listener keeps a
                        // reference to.
                        new UrlRouter(context).router(buttonBean.getJump());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // Only a two-button row gets margins and the smaller text size.
                if (dataBean.getButton().size() == 2) {
                    // The first button keeps the shared params object and adds a right margin to
                    // it.
                    if (i == 0) {
                        // 第一个按钮
                        layoutParams.rightMargin = DisplayUtil.dip2px(3);
                    } else if (i == 1) {
                        // 第二个按钮
                        layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                        // A fresh params object is needed here, because the first button still
                        // holds the earlier one and changing it would also shift that button.
                        layoutParams.weight = 1f;
                        layoutParams.leftMargin = DisplayUtil.dip2px(3);
                    }
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                } else {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                }
                // For any count other than two, all buttons share one params object, which stays
                // unchanged once set.
                textView.setLayoutParams(layoutParams);
                ll_bottom.addView(textView);
            }
        }
    }
    /**
     * Same layout and click behaviour as setButtonUI, but reads
     * QueryOpenStateResultBean.ButtonBean entries.
     */
    public static void setLandingButtonUI(final Activity context, QueryOpenStateResultBean.DataBean dataBean, LinearLayout ll_bottom) {
        ll_bottom.removeAllViews();
        // 展示按钮
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1f;
        if (dataBean != null && dataBean.getButton() != null) {
            for (int i = 0; i < dataBean.getButton().size(); i++) {
                final QueryOpenStateResultBean.ButtonBean buttonBean = dataBean.getButton().get(i);
                TextView textView = new TextView(context);
                textView.setBackgroundResource(R.drawable.bg_code_error_btn);
                textView.setTextColor(ContextCompat.getColor(context, R.color.text_color_red));
                textView.setText(buttonBean.getTitle());
                textView.setGravity(Gravity.CENTER);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        new UrlRouter(context).router(buttonBean.getJump());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // The same two-button rule applies: margins and 13dip text for a pair, 16dip text
                // otherwise.
                if (dataBean.getButton().size() == 2) {
                    if (i == 0) {
                        // 第一个按钮
                        layoutParams.rightMargin = DisplayUtil.dip2px(3);
                    } else if (i == 1) {
                        // 第二个按钮
                        layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                        layoutParams.weight = 1f;
                        layoutParams.leftMargin = DisplayUtil.dip2px(3);
                    }
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                } else {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                }
                textView.setLayoutParams(layoutParams);
                ll_bottom.addView(textView);
            }
        }
    }
}
