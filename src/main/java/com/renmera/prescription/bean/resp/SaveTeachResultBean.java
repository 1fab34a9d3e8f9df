/*
 * Extends CommonResponse with a data object holding the ids and remark returned after a teaching
 * result is saved.
 */
package com.renmera.prescription.bean.resp;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;

public class SaveTeachResultBean extends CommonResponse {

    public SaveTeachResult data;

    public static class SaveTeachResult implements Serializable {
        public String homeworkId;
        public String lessonContentId;
        public String remark;
        public String appointmentId;
        public String appointPlanDictId;
    }
}
