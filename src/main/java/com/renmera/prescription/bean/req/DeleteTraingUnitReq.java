/*
 * Locates a training unit to delete by its id, its plan's basicId and a lesson number, through
 * getters and setters.
 */
package com.renmera.prescription.bean.req;

public class DeleteTraingUnitReq {

    private String id;
    private String basicId;
    /**
     * Primitive int, so an absent lesson number reads as 0.
     */
    private int lessonNum;

    public String getBasicId() {
        return basicId;
    }

    public void setBasicId(String basicId) {
        this.basicId = basicId;
    }

    public int getLessonNum() {
        return lessonNum;
    }

    public void setLessonNum(int lessonNum) {
        this.lessonNum = lessonNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
