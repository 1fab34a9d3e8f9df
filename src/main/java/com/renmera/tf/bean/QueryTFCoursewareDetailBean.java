/*
 * Response model for a single courseware detail query; the nested data holds coach id, role and
 * the teach-plan template content shown for editing.
 */
package com.renmera.tf.bean;

import com.renmera.net.model.CommonBean;
import com.renmera.prescription.bean.resp.TechTemplateBean;

import java.io.Serializable;

public class QueryTFCoursewareDetailBean extends CommonBean implements Serializable {
    public DataBean data;
    public static class DataBean implements Serializable {
        public int coachId;
        public int role;
        public TechTemplateBean.TechTemplateBeanContent teachPlanTemplateDTO;


    }
}
