/*
 * Response wrapping one QueryTrainPlanResp. Unlike most of its sibling responses, it keeps data
 * private behind a getter and a setter instead of a public field.
 */
package com.renmera.prescription.bean.resp.convertbynode;

import com.renmera.net.model.CommonBean;
import com.renmera.prescription.bean.resp.QueryTrainPlanResp;

public class QueryTrainPlanInfo extends CommonBean {
    private QueryTrainPlanResp data;

    public QueryTrainPlanResp getData() {
        return data;
    }

    public void setData(QueryTrainPlanResp data) {
        this.data = data;
    }
}
