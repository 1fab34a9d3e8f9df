package com.renmera.coach.view.calendar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.Calendar;

/**
 * 月历：点选某一天时把那天（零点）交给 OnSelectDateListener。
 */
public class MyCalendarView extends MaterialCalendarView {

    public MyCalendarView(Context context) {
        this(context, null);
    }

    public MyCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSelectedDate(CalendarDay.today());
    }

    public void setOnSelectDateListener(final OnSelectDateListener listener) {
        setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                if (listener != null && selected) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.clear();
                    calendar.set(date.getYear(), date.getMonth(), date.getDay());
                    listener.onSelectDate(calendar);
                }
            }
        });
    }

    public interface OnSelectDateListener {
        void onSelectDate(Calendar date);
    }
}
