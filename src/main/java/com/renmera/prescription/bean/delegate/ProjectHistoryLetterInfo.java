/*
 * Holds one DisplayableItem row that wraps a TrianingPlanTitle passed to the constructor; the
 * title reference cannot be replaced afterwards.
 */
package com.renmera.prescription.bean.delegate;

import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.prescription.bean.resp.TrianingPlanTitle;

public class ProjectHistoryLetterInfo implements DisplayableItem {

	private TrianingPlanTitle trianingPlanTitle;

	public ProjectHistoryLetterInfo(TrianingPlanTitle trianingPlanTitle) {
		this.trianingPlanTitle = trianingPlanTitle;
	}

	public TrianingPlanTitle getTrianingPlanTitle() {
		return trianingPlanTitle;
	}
}
