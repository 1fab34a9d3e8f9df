/*
 * Holds one row of a DisplayableItem list that carries a show flag, a QueryTrainPlanResp and,
 * optionally, a UserHealthFileBean. All values are fixed by the chosen constructor.
 */
package com.renmera.prescription.bean.delegate;

import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.prescription.bean.resp.QueryTrainPlanResp;
import com.renmera.prescription.bean.resp.UserHealthFileBean;

public class NoBodyRecordInfo implements DisplayableItem {
    private boolean isShow;
    private QueryTrainPlanResp data;
    private UserHealthFileBean userHealthFileBean;

    /**
     * Leaves userHealthFileBean null, so getUserHealthFileBean returns null for rows built this
     * way.
     */
    public NoBodyRecordInfo(boolean isShow, QueryTrainPlanResp data) {
        this.isShow = isShow;
        this.data = data;
    }

    /**
     * Note the argument order: the health file comes before the plan response, unlike the field
     * order of the two-argument form.
     */
    public NoBodyRecordInfo(boolean isShow, UserHealthFileBean userHealthFileBean, QueryTrainPlanResp data) {
        this.isShow = isShow;
        this.userHealthFileBean = userHealthFileBean;
        this.data = data;
    }

    public boolean isShow() {
        return isShow;
    }

    public UserHealthFileBean getUserHealthFileBean() {
        return userHealthFileBean;
    }

    public QueryTrainPlanResp getData() {
        return data;
    }
}
