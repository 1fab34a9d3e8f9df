/*
 * Carries the edited details of one action entry in a plan lesson: where it sits (unit, entry id,
 * basicId, lesson number, action code), how it is performed (group count, load, repetitions, rest,
 * remark) and its sort value. Every field has a plain getter and setter with no checks, so any
 * field may be null.
 */
package com.renmera.prescription.bean.req;

public class UpdateActionUnitDetailReq {

    private String traingUnitId; //训练单元id
    private String id;
    private String basicId;
    /**
     * The lesson number is a string here, whereas DeleteTraingUnitReq holds it as an int and
     * AddTrainPlanActionUnitReq as a long.
     */
    private String lessonNum;
    private String actCode;
    /**
     * These are Integer wrappers, unlike the int fields of the appointment variant, so a value the
     * client omits stays null instead of becoming 0, which lets a reader tell a missing value from
     * zero.
     */
    private Integer actGroupNum;
    /**
     * isBearLoad and isGroupRestTime sit beside the bearLoad and groupRestTime strings below, but
     * this class does not tie them together; any link between a flag and its value is left to
     * whoever reads the request.
     */
    private Integer isBearLoad;
    private Integer isGroupRestTime;
    private Integer sortValue;
    private String remark;

    /**
     * These three amounts are strings rather than numbers, so no unit or numeric range is enforced
     * here.
     */
    private String bearLoad;
    private String actNum;
    private String groupRestTime;

    public String getTraingUnitId() {
        return traingUnitId;
    }

    public void setTraingUnitId(String traingUnitId) {
        this.traingUnitId = traingUnitId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBasicId() {
        return basicId;
    }

    public void setBasicId(String basicId) {
        this.basicId = basicId;
    }

    public String getLessonNum() {
        return lessonNum;
    }

    public void setLessonNum(String lessonNum) {
        this.lessonNum = lessonNum;
    }

    public String getActCode() {
        return actCode;
    }

    public void setActCode(String actCode) {
        this.actCode = actCode;
    }

    public Integer getActGroupNum() {
        return actGroupNum;
    }

    public void setActGroupNum(Integer actGroupNum) {
        this.actGroupNum = actGroupNum;
    }

    public Integer getIsBearLoad() {
        return isBearLoad;
    }

    public void setIsBearLoad(Integer isBearLoad) {
        this.isBearLoad = isBearLoad;
    }

    public Integer getIsGroupRestTime() {
        return isGroupRestTime;
    }

    public void setIsGroupRestTime(Integer isGroupRestTime) {
        this.isGroupRestTime = isGroupRestTime;
    }

    public Integer getSortValue() {
        return sortValue;
    }

    public void setSortValue(Integer sortValue) {
        this.sortValue = sortValue;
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
