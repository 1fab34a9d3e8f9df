/*
 * Public fields for comment text aimed at one lesson number of a plan.
 */
package com.renmera.prescription.bean.req;

public class CoachCommentTraingUnitReq {

    public String basicId;
    public String lessonNum;
    public String content;
}
