/*
 * Holds one row of a DisplayableItem list that wraps a TrainingUnitWrapper and an
 * ActionNumLimitBean and marks whether it is the first item. It has the same fields and
 * constructors as BigProjectInfo and LookPlanProjectInfo. Each of its three constructors sets, at
 * most, one of the optional fold status and hide-add-project-button values.
 */
package com.renmera.prescription.bean.delegate;

import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.prescription.bean.resp.ActionNumLimitBean;

public class LookPlanNewProjectInfo implements DisplayableItem {

    private boolean isFirstItem;
    private TrainingUnitWrapper unitBean;
    private ActionNumLimitBean actionNumLimitBean;

    /**
     * Only the int constructor assigns it; otherwise it keeps the default 0.
     */
    private int foldStatus;//状态

    /**
     * Only the boolean constructor assigns it; otherwise it keeps the default false.
     */
    private boolean hideAddProjectButton;

    /**
     * Base form: leaves foldStatus 0 and hideAddProjectButton false.
     */
    public LookPlanNewProjectInfo(boolean isFirstItem, TrainingUnitWrapper unitBean,
                                  ActionNumLimitBean actionNumLimitBean) {
        this.isFirstItem = isFirstItem;
        this.unitBean = unitBean;
        this.actionNumLimitBean = actionNumLimitBean;
    }

    /**
     * A literal int fourth argument selects this overload rather than the boolean one.
     */
    public LookPlanNewProjectInfo(boolean isFirstItem, TrainingUnitWrapper unitBean,
                                  ActionNumLimitBean actionNumLimitBean, int foldStatus) {
        this.isFirstItem = isFirstItem;
        this.unitBean = unitBean;
        this.actionNumLimitBean = actionNumLimitBean;
        this.foldStatus = foldStatus;
    }

    /**
     * Sets only the hide flag, so foldStatus stays 0 in instances built this way.
     */
    public LookPlanNewProjectInfo(boolean isFirstItem, TrainingUnitWrapper unitBean,
                                  ActionNumLimitBean actionNumLimitBean, boolean hideAddProjectButton) {
        this.isFirstItem = isFirstItem;
        this.unitBean = unitBean;
        this.actionNumLimitBean = actionNumLimitBean;
        this.hideAddProjectButton = hideAddProjectButton;
    }

    public boolean isFirstItem() {
        return isFirstItem;
    }

    public TrainingUnitWrapper getUnitBean() {
        return unitBean;
    }

    public ActionNumLimitBean getActionNumLimitBean() {
        return actionNumLimitBean;
    }

    public int getFoldStatus() {
        return foldStatus;
    }

    public boolean isHideAddProjectButton() {
        return hideAddProjectButton;
    }
}
