/*
 * Callback pair for a tap on a schedule card and for a tap on one of that card's actions.
 */
package com.renmera.coach.main.home;

import com.renmera.coach.bean.DayScheduleBean;

public interface ScheduleCardClickListener {
    void onScheduleClick(DayScheduleBean.ScheduleItem scheduleItem);

    void onScheduleActionClick(DayScheduleBean.ScheduleItem scheduleItem, DayScheduleBean.ActionBean actionBean);
}
