/*
 * Holds schedule data as a list of per-day entries, each with a long date index, a flag read
 * through isOpenStorageTime and a list of AppointCourse bookings, where a booking may carry an
 * AppointUser with id, nickname and head image. Unlike WeekScheduleBean it uses a list of days in
 * place of a two-dimensional array and a numeric date index in place of a date string, and it adds
 * CLASS_TYPE_PRIVATE_USABLE and the canAppoint flag. All members are stored and returned
 * unchanged, with null lists and null users possible wherever a setter was never called.
 */
package com.renmera.coach.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

public class WeekScheduleBeanNew extends CommonResponse {

    public List<DayScheduleItem> getData() {
        return data;
    }

    public void setData(List<DayScheduleItem> data) {
        this.data = data;
    }

    /**
     * Null until setData is called; the setter keeps the caller's list reference rather than a
     * copy.
     */
    private List<DayScheduleItem> data;

    public static class DayScheduleItem implements Serializable {
        public static final int CLASS_TYPE_GROUP = 1;
        public static final int CLASS_TYPE_PRIVATE = 2;
        public static final int CLASS_TYPE_CAMP = 3;
        public static final int CLASS_TYPE_GROUP_USABLE = 4;
        public static final int CLASS_TYPE_STAY_COACH = 5;
        /**
         * Sits apart from the 1 to 5 run of the other constants, so classTypeId values cannot be
         * assumed to lie in that range.
         */
        public static final int CLASS_TYPE_PRIVATE_USABLE = 99;

        private long idxDate;
        /**
         * Has no access modifier, so classes in this package can read or replace it directly
         * without going through the accessors.
         */
        List<AppointCourse> appointList;

        public long getIdxDate() {
            return idxDate;
        }

        public void setIdxDate(long idxDate) {
            this.idxDate = idxDate;
        }

        public List<AppointCourse> getAppointList() {
            return appointList;
        }

        public void setAppointList(List<AppointCourse> appointList) {
            this.appointList = appointList;
        }

        public boolean isOpenStorageTime() {
            return openStorageTime;
        }

        public void setOpenStorageTime(boolean openStorageTime) {
            this.openStorageTime = openStorageTime;
        }

        private boolean openStorageTime;

        //课程表+
        public static class AppointCourse implements Serializable {
            /**
             * AppointCourse repeats the per-booking fields of WeekScheduleItem (scheduleId,
             * startTime, endTime, classTypeId, isPublish) but has no date field of its own; the
             * date index lives on the enclosing DayScheduleItem.
             */
            private String scheduleId;

            public String getScheduleId() {
                return scheduleId;
            }

            public void setScheduleId(String scheduleId) {
                this.scheduleId = scheduleId;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public int getClassTypeId() {
                return classTypeId;
            }

            public void setClassTypeId(int classTypeId) {
                this.classTypeId = classTypeId;
            }

            public int getIsPublish() {
                return isPublish;
            }

            public void setIsPublish(int isPublish) {
                this.isPublish = isPublish;
            }

            public AppointUser getAppointUser() {
                return appointUser;
            }

            public void setAppointUser(AppointUser appointUser) {
                this.appointUser = appointUser;
            }

            public boolean isCanAppoint() {
                return canAppoint;
            }

            public void setCanAppoint(boolean canAppoint) {
                this.canAppoint = canAppoint;
            }

            private long startTime;
            private long endTime;
            private int classTypeId;
            private int isPublish;

            private String url;
            /**
             * Null until setAppointUser is called, so a booking can exist with no user attached
             * and readers must check before using it.
             */
            private AppointUser appointUser;
            /**
             * Primitive, so it defaults to false when never set.
             */
            private boolean canAppoint;

            public static class AppointUser implements Serializable {
                public long getUserId() {
                    return userId;
                }

                public void setUserId(long userId) {
                    this.userId = userId;
                }

                public String getNickName() {
                    return nickName;
                }

                public void setNickName(String nickName) {
                    this.nickName = nickName;
                }

                public String getHeadImg() {
                    return headImg;
                }

                public void setHeadImg(String headImg) {
                    this.headImg = headImg;
                }

                private long userId;
                private String headImg;
                private String nickName;
            }
        }

    }
}
