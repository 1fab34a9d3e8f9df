/*
 * Two-tab header view: it inflates its own layout, finds the two tab containers, their titles and
 * their unread-count views, and puts a click handler on each container. A click first notifies the
 * registered TablayoutClickListener, then recolors the titles so the clicked one is black and the
 * other faded. No selected-index field is kept, so the title colors are the only record of which
 * tab is active. Unread counts are pushed in from outside through setNoticeUnReadNum.
 */
package com.renmera.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bytedance.applog.tracker.Tracker;
import com.renmera.coach.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import reddotandpush.coachapp.LefitCoachMessageManager;

public class CoachNoticeTabLayout extends LinearLayout {
    private RelativeLayout rl_first;
    private RelativeLayout rl_second;
    /**
     * Optional: every click path null-checks it, so the tabs still recolor when no listener has
     * been set.
     */
    TablayoutClickListener tablayoutClickListener;
    private TextView tv_first;
    private TextView tv_first_unreadnum;
    private TextView tv_second;
    private TextView tv_second_unreadnum;

    public CoachNoticeTabLayout(Context context) {
        this(context, null);
    }

    public CoachNoticeTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoachNoticeTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflation must come before initView, because findViewById only finds the children once
        // the layout is attached to this view, and initListener relies on the fields that initView
        // fills.
        inflate(context, R.layout.notice_tablayout, this);
        initView();
        initListener();
    }

    private void initListener() {
        rl_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                if (tablayoutClickListener != null) {
                    // The callback runs before the colors change, and it fires again even when
                    // this tab is already the selected one.
                    tablayoutClickListener.firstTabClick();
                }
                // 选中第一个tab
                tv_first.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                tv_second.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_black30));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        rl_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                if (tablayoutClickListener != null) {
                    tablayoutClickListener.secondTabClick();
                }
                // 选中第二个tab
                tv_first.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_black30));
                tv_second.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void initView() {
        rl_first = (RelativeLayout) findViewById(R.id.rl_first);
        rl_second = (RelativeLayout) findViewById(R.id.rl_second);
        tv_first = (TextView) findViewById(R.id.tv_first);
        tv_second = (TextView) findViewById(R.id.tv_second);
        tv_first_unreadnum = (TextView) findViewById(R.id.tv_first_unreadnum);
        tv_second_unreadnum = (TextView) findViewById(R.id.tv_second_unreadnum);
        // Starting state: the first tab is shown as selected without calling the listener.
        tv_first.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        tv_second.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_black30));
    }

    public void setNoticeUnReadNum(int num1, int num2) {
        // Each count goes to the message manager together with its own tab's badge view, num1 for
        // the first tab and num2 for the second.
        LefitCoachMessageManager.setUnReadNumUI(num1, tv_first_unreadnum);
        LefitCoachMessageManager.setUnReadNumUI(num2, tv_second_unreadnum);
    }

    public void setTablayoutClickListener(TablayoutClickListener tablayoutClickListener) {
        this.tablayoutClickListener = tablayoutClickListener;
    }

    public interface TablayoutClickListener {
        void firstTabClick();

        void secondTabClick();
    }
}
