/*
 * Holds one row of a DisplayableItem list with a show flag fixed at construction and a
 * QueryTrainPlanResp that can be replaced later.
 */
package com.renmera.prescription.bean.delegate;

import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.prescription.bean.resp.QueryTrainPlanResp;

public class NoTrainPlanInfo implements DisplayableItem{
    private boolean isShow;
    private QueryTrainPlanResp data;

    public NoTrainPlanInfo(boolean isShow, QueryTrainPlanResp data) {
        this.isShow = isShow;
        this.data = data;
    }

    public boolean isShow() {
        return isShow;
    }

    public QueryTrainPlanResp getData() {
        return data;
    }

    /**
     * The plan response is the only value that can change after construction.
     */
    public void setData(QueryTrainPlanResp data) {
        this.data = data;
    }
}
