package com.renmera.prescription.bean.delegate;

import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.prescription.bean.resp.ActionBean;

import java.util.List;

/**
 * Holds one row of a DisplayableItem list with a list of actions, an int code and an optional
 * ExtraBean. Every field is filled through setters after default construction, so each starts null
 * or 0.
 */
public class TemplateContentInfo implements DisplayableItem {

	private List<ActionBean> actions;
	/**
	 * Stored as given; this class assigns no meaning to particular values.
	 */
	private int code;

	/**
	 * Null until setExtraBean is called.
	 */
	private ExtraBean extraBean;

	/**
	 * Treats a null list as empty: null gives 0, and a list of three actions gives 3.
	 */
	public int getCount(){
		if (actions == null) {
			return 0;
		}
		return actions.size();
	}

	public void setActions(List<ActionBean> actions) {
		this.actions = actions;
	}

	public List<ActionBean> getActions() {
		return actions;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public ExtraBean getExtraBean() {
		return extraBean;
	}

	public void setExtraBean(ExtraBean extraBean) {
		this.extraBean = extraBean;
	}

	/**
	 * A static nested class, so it can be built without an outer instance; its name and two colour
	 * strings are fixed at construction.
	 */
	public static class ExtraBean {
		private String name;
		private String backgroundColor;
		private String flagColor;

		public ExtraBean(String name,String backgroundColor,String flagColor) {
			this.name = name;
			this.backgroundColor = backgroundColor;
			this.flagColor = flagColor;
		}

		public String getName() {
			return name;
		}

		public String getBackgroundColor() {
			return backgroundColor;
		}

		public String getFlagColor() {
			return flagColor;
		}
	}
}
