/*
 * Wraps a lesson's action list with its like, comment, type, appointment and schedule ids, name
 * and labels; its nested TrainingPlanUnitData differs from the class of that name in TeachBean.
 */
package com.renmera.prescription.bean.resp;

import java.io.Serializable;
import java.util.List;

public class TrainingPlanUnitBean implements Serializable {
    public TrainingPlanUnitData data;

    public static class TrainingPlanUnitData implements Serializable {
        public String id;
        public List<ActionBean> actList;
        public String trainingLike;
        public String trainingComment;
        public String trainingType;
        public String appointmentId;
        public String scheduleId;
        public String lessonName;
        public List<String> lableArray;
    }

}
