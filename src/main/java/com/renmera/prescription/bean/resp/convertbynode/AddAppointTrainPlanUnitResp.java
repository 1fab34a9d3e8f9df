/*
 * Response to adding a training plan unit to an appointment. The public data field, when present,
 * returns the ids of the related appointment plan dictionary entry, appointment, homework and
 * lesson content, along with a remark.
 */
package com.renmera.prescription.bean.resp.convertbynode;

import com.renmera.net.model.CommonBean;

public class AddAppointTrainPlanUnitResp extends CommonBean{

    public DataBean data;

    public static class DataBean {

        public String appointPlanDictId;
        public String appointmentId;
        public String homeworkId;
        public String lessonContentId;
        public String remark;
    }
}
