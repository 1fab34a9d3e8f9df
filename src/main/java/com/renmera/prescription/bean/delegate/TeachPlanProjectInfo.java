/*
 * Holds one row of a DisplayableItem list that carries a TrainingUnitBean, an ActionNumLimitBean,
 * a first-item flag and a unit type. Unlike the wrapper-based project rows, it holds the
 * TrainingUnitBean directly, and the constructor fixes all four values.
 */
package com.renmera.prescription.bean.delegate;

import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.prescription.bean.resp.ActionNumLimitBean;
import com.renmera.prescription.bean.resp.TrainingUnitBean;

public class TeachPlanProjectInfo implements DisplayableItem {

	private boolean isFirstItem;
	private TrainingUnitBean trainingUnitBean;
	private ActionNumLimitBean actionNumLimitBean;
	/**
	 * Stored unchecked; this class gives its values no meaning and applies no range.
	 */
	private int unitType;

	public TeachPlanProjectInfo(boolean isFirstItem, TrainingUnitBean trainingUnitBean,
	                            ActionNumLimitBean actionNumLimitBean,int unitType) {
		this.isFirstItem = isFirstItem;
		this.trainingUnitBean = trainingUnitBean;
		this.actionNumLimitBean = actionNumLimitBean;
		this.unitType = unitType;
	}

	public boolean isFirstItem() {
		return isFirstItem;
	}

	public TrainingUnitBean getTrainingUnitBean() {
		return trainingUnitBean;
	}

	public ActionNumLimitBean getActionNumLimitBean() {
		return actionNumLimitBean;
	}

	public int getUnitType() {
		return unitType;
	}
}
