/*
 * Public fields updating a training unit by id under an appointment: its name, type, stage and
 * stage message.
 */
package com.renmera.prescription.bean.req;

public class UpdateAppointTrainPlanUnitReq {

    public String id;
    public String appointmentId;
    public String userId;
    public Integer trainingType;
    public String trainingUnitName;
    public String stageCustomMsg;
    public Integer trainStage;
}
