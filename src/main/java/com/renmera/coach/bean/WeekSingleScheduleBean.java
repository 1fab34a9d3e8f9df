/*
 * Wraps one OldDayScheduleBean.OldScheduleItem as its data, stored and returned by reference and
 * null until set.
 */
package com.renmera.coach.bean;

import com.renmera.net.model.CommonBean;

public class WeekSingleScheduleBean extends CommonBean {

    public OldDayScheduleBean.OldScheduleItem getData() {
        return data;
    }

    public void setData(OldDayScheduleBean.OldScheduleItem data) {
        this.data = data;
    }

    private OldDayScheduleBean.OldScheduleItem data;

}
