/*
 * Holds one row of a DisplayableItem list with the same four constructor-fixed values as
 * CircleSettingInfo: a show flag, a cycle bean, completeness and a published marker. A
 * QueryLearnerFileIndexResp can be attached later through its setter, and it is the only value
 * that can change.
 */
package com.renmera.prescription.bean.delegate;

import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.prescription.bean.resp.TrainingPlanCycleBean;
import com.renmera.prescription.bean.resp.convertbynode.QueryLearnerFileIndexResp;

import java.math.BigDecimal;

public class HistoryCircleSettingInfo implements DisplayableItem {
	private boolean isShow;
	private TrainingPlanCycleBean trainingPlanCycleBean;
	private BigDecimal completeness;
	/**
	 * A boxed Integer that may be null, so unboxing it to int can throw NullPointerException.
	 */
	private Integer isPublished;

	/**
	 * Not a constructor argument, so it stays null until setQueryLearnerFileIndexResp is called,
	 * and getQueryLearnerFileIndexResp returns null before then.
	 */
	private QueryLearnerFileIndexResp queryLearnerFileIndexResp;

	public HistoryCircleSettingInfo(boolean isShow, TrainingPlanCycleBean trainingPlanCycleBean,
	                                BigDecimal completeness, Integer isPublished) {
		this.isShow = isShow;
		this.trainingPlanCycleBean = trainingPlanCycleBean;
		this.completeness = completeness;
		this.isPublished = isPublished;
	}

	public Integer getIsPublished() {
		return isPublished;
	}

	public boolean isShow() {
		return isShow;
	}

	public TrainingPlanCycleBean getTrainingPlanCycleBean() {
		return trainingPlanCycleBean;
	}

	public BigDecimal getCompleteness() {
		return completeness;
	}

	public void setQueryLearnerFileIndexResp(QueryLearnerFileIndexResp queryLearnerFileIndexResp) {
		this.queryLearnerFileIndexResp = queryLearnerFileIndexResp;
	}

	public QueryLearnerFileIndexResp getQueryLearnerFileIndexResp() {
		return queryLearnerFileIndexResp;
	}
}
