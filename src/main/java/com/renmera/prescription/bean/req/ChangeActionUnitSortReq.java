/*
 * Names a plan by basicId and a lesson number, with a list of action codes held as Integer rather
 * than the Long used by the add requests.
 */
package com.renmera.prescription.bean.req;

import java.util.List;

public class ChangeActionUnitSortReq {

    private String basicId;
    /**
     * Primitive long, so a missing lesson number reads as 0.
     */
    private long lessonNum;

    private List<Integer> actCodes;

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

    public List<Integer> getActCodes() {
        return actCodes;
    }

    public void setActCodes(List<Integer> actCodes) {
        this.actCodes = actCodes;
    }
}
