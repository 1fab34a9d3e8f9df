/*
 * Holds one row of a DisplayableItem list that wraps a TrainingUnitWrapper and an
 * ActionNumLimitBean and marks whether it is the first item. One of three constructors is chosen
 * to set, at most, either a fold status or a flag that hides the add-project button.
 */
package com.renmera.prescription.bean.delegate;

import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.prescription.bean.resp.ActionNumLimitBean;

public class BigProjectInfo implements DisplayableItem {

	private boolean isFirstItem;
	private TrainingUnitWrapper unitBean;
	private ActionNumLimitBean actionNumLimitBean;

	/**
	 * Set only by the int constructor; the other two leave it at 0.
	 */
	private int foldStatus;//状态

	/**
	 * Set only by the boolean constructor; the other two leave it false.
	 */
	private boolean hideAddProjectButton;

	/**
	 * Each constructor sets at most one of the two optional values, so no single instance gets
	 * both a non-zero foldStatus and a true hideAddProjectButton.
	 */
	public BigProjectInfo(boolean isFirstItem,TrainingUnitWrapper unitBean,
	                      ActionNumLimitBean actionNumLimitBean) {
		this.isFirstItem = isFirstItem;
		this.unitBean = unitBean;
		this.actionNumLimitBean = actionNumLimitBean;
	}

	public BigProjectInfo(boolean isFirstItem,TrainingUnitWrapper unitBean,
	                      ActionNumLimitBean actionNumLimitBean,int foldStatus) {
		this.isFirstItem = isFirstItem;
		this.unitBean = unitBean;
		this.actionNumLimitBean = actionNumLimitBean;
		this.foldStatus = foldStatus;
	}

	public BigProjectInfo(boolean isFirstItem,TrainingUnitWrapper unitBean,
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
