/*
 * Carries the edited details of one appointment action entry, found by id and action code: group
 * count, load, repetitions, rest and remark, through plain accessors.
 */
package com.renmera.prescription.bean.req;

public class UpdateAppointActionUnitDetailReq {

    private String id;
    private String actCode;
    /**
     * Primitive ints, so an omitted group count or flag reads as 0 and cannot be told apart from
     * an explicit 0 sent by the client.
     */
    private int actGroupNum;
    private int isBearLoad;
    private int isGroupRestTime;
    private String remark;
    /**
     * Load, repetitions and rest stay strings, so no numeric check or unit handling happens in
     * this class.
     */
    private String bearLoad;
    private String actNum;
    private String groupRestTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActCode() {
        return actCode;
    }

    public void setActCode(String actCode) {
        this.actCode = actCode;
    }

    public int getActGroupNum() {
        return actGroupNum;
    }

    public void setActGroupNum(int actGroupNum) {
        this.actGroupNum = actGroupNum;
    }

    public int getIsBearLoad() {
        return isBearLoad;
    }

    public void setIsBearLoad(int isBearLoad) {
        this.isBearLoad = isBearLoad;
    }

    public int getIsGroupRestTime() {
        return isGroupRestTime;
    }

    public void setIsGroupRestTime(int isGroupRestTime) {
        this.isGroupRestTime = isGroupRestTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBearLoad() {
        return bearLoad;
    }

    public void setBearLoad(String bearLoad) {
        this.bearLoad = bearLoad;
    }

    public String getActNum() {
        return actNum;
    }

    public void setActNum(String actNum) {
        this.actNum = actNum;
    }

    public String getGroupRestTime() {
        return groupRestTime;
    }

    public void setGroupRestTime(String groupRestTime) {
        this.groupRestTime = groupRestTime;
    }
}
