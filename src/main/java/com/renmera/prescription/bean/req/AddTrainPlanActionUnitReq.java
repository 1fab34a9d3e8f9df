/*
 * Request to add actions to a training unit inside a plan, located by basicId and lesson number;
 * it holds the action type and a list of action codes through plain getters and setters.
 */
package com.renmera.prescription.bean.req;

import java.util.List;

public class AddTrainPlanActionUnitReq {

    private String traingUnitId;
    private String basicId;
    /**
     * Primitive long, so an unset value reads as 0 rather than null; the same holds for
     * actTypeCode.
     */
    private long lessonNum;
    private long actTypeCode;

    /**
     * Kept exactly as the caller passed it; a null list stays null.
     */
    private List<Long> actCodes;

    public String getTraingUnitId() {
        return traingUnitId;
    }

    public void setTraingUnitId(String traingUnitId) {
        this.traingUnitId = traingUnitId;
    }

    public String getBasicId() {
        return basicId;
    }

    public void setBasicId(String basicId) {
        this.basicId = basicId;
    }

    public long getLessonNum() {
        return lessonNum;
    }

    public void setLessonNum(long lessonNum) {
        this.lessonNum = lessonNum;
    }

    public long getActTypeCode() {
        return actTypeCode;
    }

    public void setActTypeCode(long actTypeCode) {
        this.actTypeCode = actTypeCode;
    }

    public List<Long> getActCodes() {
        return actCodes;
    }

    public void setActCodes(List<Long> actCodes) {
        this.actCodes = actCodes;
    }
}
