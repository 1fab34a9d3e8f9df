/*
 * Holds a list of dated schedules, each pairing a date string with an array of
 * DayScheduleBean.ScheduleItem. The outer response extends CommonBean and adds only that list.
 */
package com.renmera.coach.bean;

import com.renmera.net.model.CommonBean;

import java.util.List;

public class CoachScheduleResponse extends CommonBean {
    private List<CoachSchedule> data;

    public List<CoachSchedule> getData() {
        return data;
    }

    public void setData(List<CoachSchedule> data) {
        this.data = data;
    }

    public static class CoachSchedule {
        private String dateString;
        private DayScheduleBean.ScheduleItem[] scheduleList;

        public String getDateString() {
            return dateString;
        }

        public void setDateString(String dateString) {
            this.dateString = dateString;
        }

        /**
         * Returns the stored array itself, so a caller writing into it changes this object too.
         * The array may be null.
         */
        public DayScheduleBean.ScheduleItem[] getScheduleList() {
            return scheduleList;
        }

        public void setScheduleList(DayScheduleBean.ScheduleItem[] scheduleList) {
            this.scheduleList = scheduleList;
        }
    }
}
