/*
 * Holds one DisplayableItem row that pairs an appointment id with a remark string, both fixed at
 * construction.
 */
package com.renmera.prescription.bean.delegate;

import com.renmera.commonui.utils.DisplayableItem;

public class TeachPlanRemarkInfo implements DisplayableItem {

	private String remark;
	private String appointmentId;

	/**
	 * Note the argument order: the appointment id comes first, then the remark.
	 */
	public TeachPlanRemarkInfo(String appointmentId,String remark) {
		this.appointmentId = appointmentId;
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

	public String getAppointmentId() {
		return appointmentId;
	}
}
