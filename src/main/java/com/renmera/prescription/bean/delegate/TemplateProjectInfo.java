/*
 * Holds one DisplayableItem row that wraps a TrainingUnitWrapper passed to the constructor; the
 * wrapper cannot be replaced afterwards.
 */
package com.renmera.prescription.bean.delegate;

import com.renmera.commonui.utils.DisplayableItem;

public class TemplateProjectInfo implements DisplayableItem {

	private TrainingUnitWrapper unitBean;

	public TemplateProjectInfo(TrainingUnitWrapper unitBean) {
		this.unitBean = unitBean;
	}

	public TrainingUnitWrapper getUnitBean() {
		return unitBean;
	}
}
