/*
 * Public fields updating a plan unit by id; trainStage is a String here, while the add requests
 * hold it as an Integer.
 */
package com.renmera.prescription.bean.req;

public class UpdateTrainPlanUnitReq {

    public String id;
    public String basicId;
    public String lessonNum;
    public Integer trainingType;
    public String trainingUnitName;
    public String stageCustomMsg;
    public String trainStage;
}
