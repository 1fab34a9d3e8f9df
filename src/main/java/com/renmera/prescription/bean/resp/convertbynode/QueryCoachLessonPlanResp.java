/*
 * Response for the lesson plan a coach sets up for an appointment. The public data field holds two
 * TrainingUnitBean parts (homework and lesson content), a limit bean for the number of actions, a
 * sync flag, a remark and the plan dictionary id.
 */
package com.renmera.prescription.bean.resp.convertbynode;

import com.renmera.net.model.CommonBean;
import com.renmera.prescription.bean.resp.ActionNumLimitBean;
import com.renmera.prescription.bean.resp.TrainingUnitBean;

public class QueryCoachLessonPlanResp extends CommonBean {

    public DataBean data;

    public static class DataBean {

        public String                   appointPlanDictId;
        public TrainingUnitBean         homeworkBean;
        public TrainingUnitBean         lessonContentBean;
        /**
         * An int flag that stays 0 unless set; nothing here restricts it to 0 or 1.
         */
        public int                      isSyncTraingPlan;
        public ActionNumLimitBean       actionNumLimitBean;
        public String                   remark;
    }
}
