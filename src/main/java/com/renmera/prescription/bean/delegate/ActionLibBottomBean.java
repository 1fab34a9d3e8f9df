/*
 * Holds one row of a DisplayableItem list that pairs an index with an ActionLibDetailResultBean.
 * It has the same fields as ActionLibBannerBean, but here both fields can be read and replaced
 * through accessors after construction.
 */
package com.renmera.prescription.bean.delegate;

import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.prescription.bean.resp.convertbynode.ActionLibDetailResultBean;

public class ActionLibBottomBean implements DisplayableItem {

    /**
     * Stored exactly as passed in with no range check, so a negative or out-of-range index is kept
     * as is.
     */
    int currentIndex;
    ActionLibDetailResultBean resultBean;

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public ActionLibDetailResultBean getResultBean() {
        return resultBean;
    }

    public void setResultBean(ActionLibDetailResultBean resultBean) {
        this.resultBean = resultBean;
    }

    public ActionLibBottomBean(int currentIndex, ActionLibDetailResultBean resultBean){
        this.currentIndex = currentIndex;
        this.resultBean = resultBean;
    }
}
