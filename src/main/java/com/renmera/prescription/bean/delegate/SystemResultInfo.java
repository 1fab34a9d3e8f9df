/*
 * Holds one row of a DisplayableItem list that pairs an ActionBean with a flag marking whether it
 * is the last entry; both are fixed at construction.
 */
package com.renmera.prescription.bean.delegate;

import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.prescription.bean.resp.ActionBean;

public class SystemResultInfo implements DisplayableItem {
	private boolean isLast;
	private ActionBean bean;

	public SystemResultInfo(boolean isLast, ActionBean bean) {
		this.isLast = isLast;
		this.bean = bean;
	}

	public boolean isLast() {
		return isLast;
	}

	public ActionBean getBean() {
		return bean;
	}
}
