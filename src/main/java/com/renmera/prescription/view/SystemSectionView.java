/*
 * Renders a search filter bar with tappable tabs for instrument, difficulty and classification.
 * Each tab click is passed to one OnFilterClickListener as an int code: 0, 1 or 2. The
 * classification tab is hidden as soon as the bar is built. setInstrumentText and
 * setDifficultyText switch a tab between its grey placeholder label and a chosen value shown in
 * the main blue colour.
 */
package com.renmera.prescription.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.renmera.prescription.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 课程体系搜索筛选
 */
public class SystemSectionView extends FrameLayout {

    private TextView tv_instrument;
    private TextView tv_difficulty;

    private OnFilterClickListener mOnFilterClickListener;
    private View section_top_line;

    public SystemSectionView(Context context) {
        super(context);
        init();
    }

    public SystemSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SystemSectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_system_section, this);
        tv_instrument = findViewById(R.id.tv_instrument);
        tv_instrument.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click is reported to both click-tracking helpers around the filter
                // callback.
                Tracker.onClick(view);
                // 0: 按器械筛选
                callBackFilterClick(0);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_difficulty = findViewById(R.id.tv_difficulty);
        section_top_line = findViewById(R.id.section_top_line);
        tv_difficulty.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // 1: 按难度筛选
                callBackFilterClick(1);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The classification tab is set to GONE right after inflation, so code 2 is sent only if
        // the tab is made visible again.
        findViewById(R.id.tv_classify).setVisibility(GONE);
        findViewById(R.id.tv_classify).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // 2: 按分类筛选
                callBackFilterClick(2);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Clicks that arrive before a listener is set are dropped without error.
     */
    private void callBackFilterClick(int filterType) {
        if (mOnFilterClickListener != null) {
            mOnFilterClickListener.onFilterClick(filterType);
        }
    }

    public void setOnFilterClickListener(OnFilterClickListener onFilterClickListener) {
        mOnFilterClickListener = onFilterClickListener;
    }

    /**
     * Null or empty text restores the grey default label, and any other text is shown in main blue
     * to mark an active filter.
     */
    public void setInstrumentText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            tv_instrument.setTextColor(getResources().getColor(R.color.text_color_black80));
            tv_instrument.setText("器械");
        }else{
            tv_instrument.setTextColor(getResources().getColor(R.color.color_main_blue));
            tv_instrument.setText(text);
        }
    }

    /**
     * Works the same way as setInstrumentText, but for the difficulty tab and its own default
     * label.
     */
    public void setDifficultyText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            tv_difficulty.setTextColor(getResources().getColor(R.color.text_color_black80));
            tv_difficulty.setText("难度");
        }else{
            tv_difficulty.setTextColor(getResources().getColor(R.color.color_main_blue));
            tv_difficulty.setText(text);
        }
    }

    /**
     * Only makes the divider above the bar visible; nothing in this class hides it again.
     */
    public void setTopLineVisiable(){
        section_top_line.setVisibility(View.VISIBLE);
    }

    /**
     * filterType is 0 for instrument, 1 for difficulty and 2 for classification, matching the tab
     * that was tapped.
     */
    public interface OnFilterClickListener {
        void onFilterClick(int filterType);
    }

}
