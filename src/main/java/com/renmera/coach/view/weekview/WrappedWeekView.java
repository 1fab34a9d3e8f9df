/*
 * Combines a week grid, a scrolling hour column and a seven-cell date header into one
 * ConstraintLayout inflated from a fixed layout. The public setters forward to the grid and keep
 * the surrounding views in step with it. setFirstDate fills the header from the same start day it
 * gives the grid. setFirstHour hands one hour to both the grid and the hour adapter so their rows
 * line up. The views the setters use are looked up in the constructor, so it must finish before
 * any setter runs.
 */
package com.renmera.coach.view.weekview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.coach.R;
import com.renmera.coach.utils.CalendarUtils;

import java.util.Calendar;
import java.util.List;

/**
 * WeekView封装
 * 包括表头日期
 */
public class WrappedWeekView extends ConstraintLayout {
    private Context mContext;
    private ConstraintLayout mHeader;
    private WeekView mWeekView;
    private WeekHourAdapter hourAdapter;


    public WrappedWeekView(Context context) {
        this(context, null);
    }

    public WrappedWeekView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public WrappedWeekView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        mContext = context;
        inflate(context, R.layout.layout_weekview, this);

        // 加载并显示小时
        RecyclerView hourList = findViewById(R.id.rv_hour_column);
        // The adapter is kept in a field so setFirstHour can later change its start hour.
        hourAdapter = new WeekHourAdapter(context);
        // A default LinearLayoutManager lays the hours out vertically, top to bottom.
        hourList.setLayoutManager(new LinearLayoutManager(context));
        hourList.setAdapter(hourAdapter);

        // 加载日显示
        mWeekView = findViewById(R.id.weekview);
        mHeader = findViewById(R.id.layout_header);
    }

    /**
     * 设置表头日期
     */
    public void setFirstDate(Calendar firstDay) {
        mWeekView.setFirstDate(firstDay);

        // 显示周几与日期
        Calendar[] currentWeek = CalendarUtils.getWeek(firstDay);
        // Each of the header's first seven children is taken as one day cell containing a tv_week
        // and a tv_date view. The weekday name and day text of the matching day in currentWeek are
        // written into them.
        for (int i = 0; i < 7; i++) {
            TextView weekDay = mHeader.getChildAt(i).findViewById(R.id.tv_week);
            weekDay.setText(CalendarUtils.getDayNameInWeek(currentWeek[i]));

            TextView date = mHeader.getChildAt(i).findViewById(R.id.tv_date);
            date.setText(CalendarUtils.getDayText(currentWeek[i]));
        }
    }

    public void setFirstHour(int startTime) {
        // Both views must get the same hour, or the hour labels and grid rows would no longer
        // match.
        mWeekView.setFirstHour(startTime);
        hourAdapter.setFirstHour(startTime);
    }

    /**
     * 添加课程
     */
    public void setWeekViewEvents(List<? extends WeekView.Event> events) {
        mWeekView.setEvents(events);
    }

    /**
     * 设置Event点击事件
     */
    public void setWeekViewEventClickListener(WeekView.EventClickListener eventClickListener) {
        mWeekView.setOnEventClickListener(eventClickListener);
    }
}
