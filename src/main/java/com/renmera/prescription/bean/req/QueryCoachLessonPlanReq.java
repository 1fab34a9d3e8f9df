/*
 * Public fields picking a lesson plan by user, appointment and plan entry.
 */
package com.renmera.prescription.bean.req;

public class QueryCoachLessonPlanReq {

    public String userId;
    public String appointmentId;
    public String appointPlanDictId;
}
