/*
 * Holds one row of a DisplayableItem list that carries a show flag, a TrainingPlanCycleBean, a
 * completeness value and a published marker. The constructor fixes all four, and they cannot be
 * changed afterwards.
 */
package com.renmera.prescription.bean.delegate;

import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.prescription.bean.resp.TrainingPlanCycleBean;

import java.math.BigDecimal;

public class CircleSettingInfo implements DisplayableItem {
    private boolean isShow;
    private TrainingPlanCycleBean trainingPlanCycleBean;
    /**
     * Kept exactly as passed in; no scale, rounding or range is applied here.
     */
    private BigDecimal completeness;
    /**
     * A boxed Integer that may be null; unboxing a null value to int throws NullPointerException.
     */
    private Integer isPublished;

    public CircleSettingInfo(boolean isShow, TrainingPlanCycleBean trainingPlanCycleBean, BigDecimal completeness, Integer isPublished) {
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
}
