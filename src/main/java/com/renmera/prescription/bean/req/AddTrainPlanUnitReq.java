package com.renmera.prescription.bean.req;

/**
 * trainingType and trainStage are boxed and stay null when the caller leaves them out.
 */
public class AddTrainPlanUnitReq {

    public String basicId;
    public Integer trainingType;
    public String trainingUnitName;
    public String stageCustomMsg;
    public Integer trainStage;
}
