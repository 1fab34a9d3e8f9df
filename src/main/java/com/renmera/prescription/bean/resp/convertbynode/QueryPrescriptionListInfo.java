/*
 * Response for the prescription history list. The history entries sit one level down, inside
 * DateBean, and not directly in data.
 */
package com.renmera.prescription.bean.resp.convertbynode;

import com.renmera.net.model.CommonBean;
import com.renmera.prescription.bean.resp.PrescriptionHistoryBeanListBean;

import java.util.List;

public class QueryPrescriptionListInfo extends CommonBean {

    public DateBean data;

    /**
     * The class is named DateBean, not DataBean, so code that refers to it must use that exact
     * name.
     */
    public static class DateBean {
        public List<PrescriptionHistoryBeanListBean> prescriptionHistoryBeanList;
    }
}
