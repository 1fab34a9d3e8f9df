/*
 * Public fields attaching a remark to one appointment's plan entry for a user.
 */
package com.renmera.prescription.bean.req;

public class SaveLessonPlanRemarkReq {

    public String appointmentId;
    public String userId;
    public String appointPlanDictId;
    public String remark;
}
