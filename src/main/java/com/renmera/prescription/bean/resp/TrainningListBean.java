/*
 * Holds one entry of a training list: lesson identity, plan status, display tag fields, type and
 * unit status, and a nested list of actions. Every String getter returns "" instead of null, and
 * the list getter returns an empty list instead of null, so readers need no null checks. Setters
 * store whatever they are given, including null, and the getters absorb it.
 */
package com.renmera.prescription.bean.resp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrainningListBean implements Serializable {

    private String                      appointmentId;
    /**
     * Primitive int, so it stays 0 unless set and an unset status cannot be told apart from a
     * status of 0.
     */
    private int planStatus;
    private String                      id;
    private String                      lessonName;
    private String                      lessonNum;

    private String iconfont;//icon图标
    private String trainStageCode;//展示文案code
    private String colorCode;//文字标签颜色code
    private String trainStageMsg;//标签文案描述

    /**
     * Both long fields stay 0 until set. A value of 0 therefore also covers the case where nothing
     * was assigned.
     */
    private long                        trainingType;
    private long                        trainingUnitStatus;
    private List<ActionDtoListBean> actionDtoList;

    /**
     * Because null becomes "", one isEmpty() check covers both an unset id and an empty one.
     */
    public String getAppointmentId() {
        return appointmentId == null ? "" : appointmentId;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    public int getPlanStatus() {
        return planStatus;
    }

    public void setPlanStatus(int planStatus) {
        this.planStatus = planStatus;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLessonName() {
        return lessonName == null ? "" : lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public String getLessonNum() {
        return lessonNum == null ? "" : lessonNum;
    }

    public void setLessonNum(String lessonNum) {
        this.lessonNum = lessonNum;
    }

    public String getIconfont() {
        return iconfont == null ? "" : iconfont;
    }

    public void setIconfont(String iconfont) {
        this.iconfont = iconfont;
    }

    public String getTrainStageCode() {
        return trainStageCode == null ? "" : trainStageCode;
    }

    public void setTrainStageCode(String trainStageCode) {
        this.trainStageCode = trainStageCode;
    }

    public String getColorCode() {
        return colorCode == null ? "" : colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getTrainStageMsg() {
        return trainStageMsg == null ? "" : trainStageMsg;
    }

    public void setTrainStageMsg(String trainStageMsg) {
        this.trainStageMsg = trainStageMsg;
    }

    public long getTrainingType() {
        return trainingType;
    }

    public void setTrainingType(long trainingType) {
        this.trainingType = trainingType;
    }

    public long getTrainingUnitStatus() {
        return trainingUnitStatus;
    }

    public void setTrainingUnitStatus(long trainingUnitStatus) {
        this.trainingUnitStatus = trainingUnitStatus;
    }

    /**
     * When the field is null, each call builds a new empty ArrayList. Items added to that returned
     * list are not kept in the bean; the list has to be stored first with setActionDtoList for
     * additions to persist.
     */
    public List<ActionDtoListBean> getActionDtoList() {
        return actionDtoList == null ? new ArrayList<ActionDtoListBean>() : actionDtoList;
    }

    /**
     * Stores the given reference as is, so later changes to the caller's list show through the
     * getter. Passing null makes the getter return a fresh empty list again.
     */
    public void setActionDtoList(List<ActionDtoListBean> actionDtoList) {
        this.actionDtoList = actionDtoList;
    }

    /**
     * One action inside the entry. Its String getters turn null into "" the same way, and its long
     * fields stay 0 unless set.
     */
    public static class ActionDtoListBean implements Serializable {

        private String actCode;
        private String id;
        private String actName;
        private String actionInfoDesc;
        private String actionPic;
        private long actType;
        private String actTypeDesc;
        /**
         * Only stored and returned. Nothing in this class orders actionDtoList by it, so callers
         * that need that order must sort the list themselves.
         */
        private long sortValue;

        public String getId() {
            return id == null ? "" : id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public long getActType() {
            return actType;
        }

        public void setActType(long actType) {
            this.actType = actType;
        }

        public String getActTypeDesc() {
            return actTypeDesc == null ? "" : actTypeDesc;
        }

        public void setActTypeDesc(String actTypeDesc) {
            this.actTypeDesc = actTypeDesc;
        }

        public long getSortValue() {
            return sortValue;
        }

        public void setSortValue(long sortValue) {
            this.sortValue = sortValue;
        }

        public String getActCode() {
            return actCode == null ? "" : actCode;
        }

        public void setActCode(String actCode) {
            this.actCode = actCode;
        }

        public String getActName() {
            return actName == null ? "" : actName;
        }

        public void setActName(String actName) {
            this.actName = actName;
        }

        public String getActionInfoDesc() {
            return actionInfoDesc == null ? "" : actionInfoDesc;
        }

        public void setActionInfoDesc(String actionInfoDesc) {
            this.actionInfoDesc = actionInfoDesc;
        }

        public String getActionPic() {
            return actionPic == null ? "" : actionPic;
        }

        public void setActionPic(String actionPic) {
            this.actionPic = actionPic;
        }
    }
}
