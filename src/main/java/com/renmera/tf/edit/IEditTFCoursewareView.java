/*
 * Callback through which a presenter hands loaded courseware detail to its screen.
 */
package com.renmera.tf.edit;

import com.renmera.tf.bean.QueryTFCoursewareDetailBean;

public interface IEditTFCoursewareView {
    void drawTemplate(QueryTFCoursewareDetailBean.DataBean data);
}
