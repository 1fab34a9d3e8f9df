/*
 * Wraps a list of DayScheduleBean.ScheduleItem as its data; the list reference is kept as given
 * and is null until set.
 */
package com.renmera.coach.bean;

import com.renmera.net.model.CommonBean;

import java.util.List;

public class WeekSingleScheduleBeanNew extends CommonBean {

    public List<DayScheduleBean.ScheduleItem> getData() {
        return data;
    }

    public void setData(List<DayScheduleBean.ScheduleItem> data) {
        this.data = data;
    }

    private List<DayScheduleBean.ScheduleItem> data;


}
