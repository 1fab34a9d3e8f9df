/*
 * Holds one row of a DisplayableItem list that wraps a TrianingPlanTitle, together with an
 * edit-status flag that is fixed at construction.
 */
package com.renmera.prescription.bean.delegate;

import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.prescription.bean.resp.TrianingPlanTitle;

public class EditProjectInfo implements DisplayableItem {

	private TrianingPlanTitle trianingPlanTitle;
	private boolean isEditStatus;

	/**
	 * The one-argument form leaves isEditStatus false.
	 */
	public EditProjectInfo(TrianingPlanTitle trianingPlanTitle) {
		this.trianingPlanTitle = trianingPlanTitle;
	}

	public EditProjectInfo(TrianingPlanTitle trianingPlanTitle,boolean isEditStatus) {
		this.trianingPlanTitle = trianingPlanTitle;
		this.isEditStatus = isEditStatus;
	}

	public TrianingPlanTitle getTrianingPlanTitle() {
		return trianingPlanTitle;
	}

	public boolean isEditStatus() {
		return isEditStatus;
	}
}
