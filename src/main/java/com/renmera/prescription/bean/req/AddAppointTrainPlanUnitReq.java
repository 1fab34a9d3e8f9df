/*
 * Public fields describing a training unit to add under an appointment and its plan entry, for one
 * user.
 */
package com.renmera.prescription.bean.req;

public class AddAppointTrainPlanUnitReq {
    public String appointmentId;
    public String appointPlanDictId;
    public String userId;
    public Integer trainingType;
    public String trainingUnitName;
    public String stageCustomMsg;
    public Integer trainStage;
}
