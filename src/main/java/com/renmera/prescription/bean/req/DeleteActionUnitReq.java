/*
 * String fields that locate one action entry by unit, plan, lesson, code and sort value.
 */
package com.renmera.prescription.bean.req;

public class DeleteActionUnitReq {
    public String traingUnitId;
    public String actCode;
    public String basicId;
    public String id;
    public String lessonNum;
    public String sortValue;
}
