/*
 * Holds one row of a DisplayableItem list that wraps a TrainingUnitWrapper and an
 * ActionNumLimitBean and marks whether it is the first item. Three constructors share these three
 * arguments and optionally add either a fold status or a hide-add-project-button flag, never both.
 */
package com.renmera.prescription.bean.delegate;

import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.prescription.bean.resp.ActionNumLimitBean;

public class LookPlanProjectInfo implements DisplayableItem {

	private boolean isFirstItem;
	private TrainingUnitWrapper unitBean;
	private ActionNumLimitBean actionNumLimitBean;

	/**
	 * Assigned only by the int constructor, so it is 0 for the other two.
	 */
	private int foldStatus;//状态

	/**
	 * Assigned only by the boolean constructor, so it is false for the other two.
	 */
	private boolean hideAddProjectButton;

	public LookPlanProjectInfo(boolean isFirstItem,TrainingUnitWrapper unitBean,
	                           ActionNumLimitBean actionNumLimitBean) {
		this.isFirstItem = isFirstItem;
		this.unitBean = unitBean;
		this.actionNumLimitBean = actionNumLimitBean;
	}

	public LookPlanProjectInfo(boolean isFirstItem,TrainingUnitWrapper unitBean,
	                           ActionNumLimitBean actionNumLimitBean,int foldStatus) {
		this.isFirstItem = isFirstItem;
		this.unitBean = unitBean;
		this.actionNumLimitBean = actionNumLimitBean;
		this.foldStatus = foldStatus;
	}

	/**
	 * The fourth argument's type, boolean rather than int, decides that this overload runs.
	 */
	public LookPlanProjectInfo(boolean isFirstItem,TrainingUnitWrapper unitBean,
	                           ActionNumLimitBean actionNumLimitBean,boolean hideAddProjectButton) {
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
