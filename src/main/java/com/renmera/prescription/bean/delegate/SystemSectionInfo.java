/*
 * Holds one DisplayableItem row with a difficulty level and an appliance bean. It has no explicit
 * constructor, so both fields start null and are filled only through their setters.
 */
package com.renmera.prescription.bean.delegate;

import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.prescription.bean.resp.convertbynode.QueryActionListFiltersInfo;

public class SystemSectionInfo implements DisplayableItem {

    /**
     * Null until setDifficultyLevel is called; getDifficultyLevel can return null.
     */
    private QueryActionListFiltersInfo.DataBean.DifficultyLevel mDifficultyLevel;
    private QueryActionListFiltersInfo.DataBean.ApplianceListRespBean.WrapperAppliancesBean.ApplianceBean mApplianceBean;

    public QueryActionListFiltersInfo.DataBean.DifficultyLevel getDifficultyLevel() {
        return mDifficultyLevel;
    }

    /**
     * Returns null until setApplianceBean has been called.
     */
    public QueryActionListFiltersInfo.DataBean.ApplianceListRespBean.WrapperAppliancesBean.ApplianceBean getApplianceBean() {
        return mApplianceBean;
    }

    public void setDifficultyLevel(QueryActionListFiltersInfo.DataBean.DifficultyLevel difficultyLevel) {
        mDifficultyLevel = difficultyLevel;
    }

    public void setApplianceBean(QueryActionListFiltersInfo.DataBean.ApplianceListRespBean.WrapperAppliancesBean.ApplianceBean applianceBean) {
        mApplianceBean = applianceBean;
    }
}
