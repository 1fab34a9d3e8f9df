/*
 * Holds schedule entries as a two-dimensional array of WeekScheduleItem objects, each with a
 * schedule id, start and end times, a publish flag, an index date string and a class type number
 * matched against the constants in WeekScheduleItem. The classes only store values, and every
 * getter returns exactly what its setter stored.
 */
package com.renmera.coach.bean;

import com.renmera.net.model.CommonBean;

import java.io.Serializable;

public class WeekScheduleBean extends CommonBean {

    public WeekScheduleItem[][] getData() {
        return data;
    }

    public void setData(WeekScheduleItem[][] data) {
        this.data = data;
    }

    /**
     * An array of arrays, so rows may differ in length or be null; the setter keeps the caller's
     * array, so writes into it after setData show up through getData().
     */
    private WeekScheduleItem[][] data;

    public static class WeekScheduleItem implements Serializable{
        /**
         * These constants only name values for classTypeId; setClassTypeId accepts any int, so a
         * value outside 1 to 5 is stored as is and must be handled by whoever reads it.
         */
        public static final int CLASS_TYPE_GROUP = 1;
        public static final int CLASS_TYPE_PRIVATE = 2;
        public static final int CLASS_TYPE_CAMP = 3;
        public static final int CLASS_TYPE_GROUP_USABLE = 4;
        public static final int CLASS_TYPE_STAY_COACH = 5;


        public int getIsPublish() {
            return isPublish;
        }

        public void setIsPublish(int isPublish) {
            this.isPublish = isPublish;
        }

        private int isPublish;

        public String getIdxDateString() {
            return idxDateString;
        }

        public void setIdxDateString(String idxDateString) {
            this.idxDateString = idxDateString;
        }

        private String idxDateString;

        private String scheduleId;
        private long startTime;
        private long endTime;
        private int classTypeId;

        public String getScheduleId() {
            return scheduleId;
        }

        public void setScheduleId(String scheduleId) {
            this.scheduleId = scheduleId;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(final long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(final long endTime) {
            this.endTime = endTime;
        }

        public int getClassTypeId() {
            return classTypeId;
        }

        public void setClassTypeId(int classTypeId) {
            this.classTypeId = classTypeId;
        }
    }
}
