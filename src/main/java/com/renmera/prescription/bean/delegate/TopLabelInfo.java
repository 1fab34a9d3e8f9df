/*
 * Holds one row of a DisplayableItem list with a list of selected BodyPart entries, fixed at
 * construction, and a template name that can be set later.
 */
package com.renmera.prescription.bean.delegate;

import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.prescription.bean.resp.TechTemplateBean;

import java.util.List;

public class TopLabelInfo implements DisplayableItem {

	private List<TechTemplateBean.BodyPart> selectedGather;
	/**
	 * Initialised to an empty string rather than null, so getTemplateName returns a non-null value
	 * unless setTemplateName is passed null.
	 */
	private String templateName = "";

	public TopLabelInfo(List<TechTemplateBean.BodyPart> selectedGather) {
		this.selectedGather = selectedGather;
	}

	public List<TechTemplateBean.BodyPart> getSelectedGather() {
		return selectedGather;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public String getTemplateName() {
		return templateName;
	}
}
