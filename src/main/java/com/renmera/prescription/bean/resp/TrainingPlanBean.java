/*
 * Holds a whole training plan: its id, title, completeness, list of training units, cycle settings
 * and the numeric limits for actions, plus creation and publish flags and a report link. Two
 * message fields start with fixed Chinese texts for when the cycle is not configured or no plan
 * exists, and isPublished starts at 1; these stay until a setter replaces them. Everything else
 * starts null and is only stored and returned through plain accessors.
 */
package com.renmera.prescription.bean.resp;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class TrainingPlanBean implements Serializable {

    private static final long serialVersionUID = 2945688018996986848L;

    private String basicId;
    private TrianingPlanTitle trianingPlanTitle;
    private BigDecimal completeness;
    /**
     * Default text reads: complete the configuration options above to start editing the training
     * plan.
     */
    private String noConfigCycleMsg="完成上方配置选项开始编辑训练计划";

    /**
     * Default text reads: no training plan yet.
     */
    private String noTrainingPlanMsg="还没有训练计划哦~";

    private List<TrainingUnitBean> trainingUnitBeanList;
    private TrainingPlanCycleBean trainingPlanCycleBean;
    private ActionNumLimitBean actionNumLimitBean;
    private Integer isCreating;
    private String createReportUrl;

    private Integer isPublished = 1;//是否发布虚拟训练计划，默认1

    public String getCreateReportUrl() {
        return createReportUrl;
    }

    public void setCreateReportUrl(String createReportUrl) {
        this.createReportUrl = createReportUrl;
    }

    /**
     * Boxed and null until set, so check for null before unboxing.
     */
    public Integer getIsCreating() {
        return isCreating;
    }

    public void setIsCreating(Integer isCreating) {
        this.isCreating = isCreating;
    }


    /**
     * Returns the min, max and step bounds for group, rest, count, time and load, or null if never
     * set.
     */
    public ActionNumLimitBean getActionNumLimitBean() {
        return actionNumLimitBean;
    }

    public void setActionNumLimitBean(ActionNumLimitBean actionNumLimitBean) {
        this.actionNumLimitBean = actionNumLimitBean;
    }

    public TrainingPlanCycleBean getTrainingPlanCycleBean() {
        return trainingPlanCycleBean;
    }

    public void setTrainingPlanCycleBean(TrainingPlanCycleBean trainingPlanCycleBean) {
        this.trainingPlanCycleBean = trainingPlanCycleBean;
    }

    public Integer getIsPublished() {
        return isPublished;
    }

    /**
     * Passing null replaces the default of 1 with null.
     */
    public void setIsPublished(Integer isPublished) {
        this.isPublished = isPublished;
    }

    public String getBasicId() {
        return basicId;
    }

    public void setBasicId(String basicId) {
        this.basicId = basicId;
    }

    public TrianingPlanTitle getTrianingPlanTitle() {
        return trianingPlanTitle;
    }

    public void setTrianingPlanTitle(TrianingPlanTitle trianingPlanTitle) {
        this.trianingPlanTitle = trianingPlanTitle;
    }

    public BigDecimal getCompleteness() {
        return completeness;
    }

    public void setCompleteness(BigDecimal completeness) {
        this.completeness = completeness;
    }

    public String getNoConfigCycleMsg() {
        return noConfigCycleMsg;
    }

    public void setNoConfigCycleMsg(String noConfigCycleMsg) {
        this.noConfigCycleMsg = noConfigCycleMsg;
    }

    public String getNoTrainingPlanMsg() {
        return noTrainingPlanMsg;
    }

    public void setNoTrainingPlanMsg(String noTrainingPlanMsg) {
        this.noTrainingPlanMsg = noTrainingPlanMsg;
    }

    public List<TrainingUnitBean> getTrainingUnitBeanList() {
        return trainingUnitBeanList;
    }

    public void setTrainingUnitBeanList(List<TrainingUnitBean> trainingUnitBeanList) {
        this.trainingUnitBeanList = trainingUnitBeanList;
    }
}
