/*
 * Response model for a paged courseware list query; the nested data holds coach id, role, a
 * next-page flag and the listed named templates.
 */
package com.renmera.tf.bean;

import com.renmera.net.model.CommonBean;
import com.renmera.prescription.bean.resp.TemplateBeanWithName;

import java.io.Serializable;
import java.util.List;

public class QueryTfCoursewareListBean extends CommonBean {
    public DataBean data;


    public static class DataBean implements Serializable {
        public int coachId;
        public int role;
        public int hasNextPage;
        public List<TemplateBeanWithName> tfCoursewareList;
    }
}
