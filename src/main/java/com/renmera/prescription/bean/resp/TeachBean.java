/*
 * Wraps a data object with a lesson's actions, status, ids, labels and type; its nested class
 * shares the simple name TrainingPlanUnitData with the one in TrainingPlanUnitBean, so code using
 * both must qualify it.
 */
package com.renmera.prescription.bean.resp;

import java.io.Serializable;
import java.util.List;

public class TeachBean implements Serializable {
    public TrainingPlanUnitData data;

    public static class TrainingPlanUnitData implements Serializable {
        public String id;
        public List<ActionBean> actList;
        public String trainingUnitStatus;
        public String trainingUnitId;
        public String appointmentId;
        public String lessonName;
        // 这里是appoint_plan_dict_id
        public String appointPlanDictId;
        public List<String> lableArray;
        public String trainingType;
    }

}
