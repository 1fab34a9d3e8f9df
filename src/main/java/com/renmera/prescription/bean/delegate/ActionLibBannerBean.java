/*
 * Holds one row of a DisplayableItem list that pairs an index with an ActionLibDetailResultBean;
 * the constructor sets both, and afterwards only the result bean can be read or replaced.
 */
package com.renmera.prescription.bean.delegate;

import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.prescription.bean.resp.convertbynode.ActionLibDetailResultBean;

public class ActionLibBannerBean implements DisplayableItem {

    /**
     * Package-private with no getter in this class, so only code in the same package can read or
     * change it.
     */
    int currentIndex;
    ActionLibDetailResultBean resultBean;

    public ActionLibDetailResultBean getResultBean() {
        return resultBean;
    }

    public void setResultBean(ActionLibDetailResultBean resultBean) {
        this.resultBean = resultBean;
    }

    public ActionLibBannerBean(int currentIndex, ActionLibDetailResultBean resultBean){
        this.currentIndex = currentIndex;
        this.resultBean = resultBean;
    }
}
