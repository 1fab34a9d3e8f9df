/*
 * Feeds the home pager one ScheduleFragment per day. It starts with the week containing today, and
 * setWeekDates replaces the week.
 */
package com.renmera.coach.main.home;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.renmera.coach.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 课程表 adapter
 */
public class SchedulePagerAdapter extends FragmentStatePagerAdapter {

    // 一周
    private final List<Calendar> week = new ArrayList<>(7);

    public SchedulePagerAdapter(@NonNull FragmentManager fm) {
        super(fm);

        // default init the week.
        week.addAll(Arrays.asList(CalendarUtils.getWeek(CalendarUtils.today())));
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return ScheduleFragment.newInstance(week.get(position), position);
    }

    /**
     * POSITION_NONE makes the pager drop every page on notifyDataSetChanged, so a new week
     * rebuilds each day's fragment with its new date.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        //始终重新创建 Fragment
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return week.size();
    }

    /**
     * A null list empties the pager; any other list must have exactly 7 days, or an
     * IllegalArgumentException is thrown.
     */
    public void setWeekDates(List<Calendar> week) {
        this.week.clear();
        if (week != null) {
            if (week.size() != 7) {
                throw new IllegalArgumentException("a week must has 7 days");
            }
            this.week.addAll(week);
        }
        notifyDataSetChanged();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        Calendar calendar = position >= 0 && position < week.size() ? week.get(position) : null;
        return calendar != null ? (CalendarUtils.isSameDay(CalendarUtils.today(), calendar) ? "今天" : "" + calendar.get(Calendar.DATE)) : "";
    }

    /**
     * Returns a new list, so callers can change it without touching the adapter's days; the
     * Calendar objects themselves are shared.
     */
    public List<Calendar> getBindWeek() {
        List<Calendar> list = new ArrayList<>();
        list.addAll(week);
        return list;
    }
}
