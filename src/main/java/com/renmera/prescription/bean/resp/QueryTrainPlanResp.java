/*
 * Extends CommonBean with the data of a plan query: a template image and link, the list of past
 * plans, the user's health file and the current TrainingPlanBean. All fields are private and
 * reached only through getters and setters that store and return references as they are, with no
 * copying or checks.
 */
package com.renmera.prescription.bean.resp;

import com.renmera.net.model.CommonBean;

import java.util.List;

public class QueryTrainPlanResp extends CommonBean {

    private static final long serialVersionUID = -8196076231967429781L;
    private String traingPlanModelImg;
    private String traingPlanModelUrl;
    private List<PrescriptionHistoryBeanListBean> prescriptionHistoryBeanList;
    private UserHealthFileBean userHealthFileBean;
    private TrainingPlanBean trainingPlanBean;

    public String getTraingPlanModelImg() {
        return traingPlanModelImg;
    }

    public void setTraingPlanModelImg(String traingPlanModelImg) {
        this.traingPlanModelImg = traingPlanModelImg;
    }

    public String getTraingPlanModelUrl() {
        return traingPlanModelUrl;
    }

    public void setTraingPlanModelUrl(String traingPlanModelUrl) {
        this.traingPlanModelUrl = traingPlanModelUrl;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this response; it
     * is null until set.
     */
    public List<PrescriptionHistoryBeanListBean> getPrescriptionHistoryBeanList() {
        return prescriptionHistoryBeanList;
    }

    public void setPrescriptionHistoryBeanList(List<PrescriptionHistoryBeanListBean> prescriptionHistoryBeanList) {
        this.prescriptionHistoryBeanList = prescriptionHistoryBeanList;
    }

    public UserHealthFileBean getUserHealthFileBean() {
        return userHealthFileBean;
    }

    public void setUserHealthFileBean(UserHealthFileBean userHealthFileBean) {
        this.userHealthFileBean = userHealthFileBean;
    }

    public TrainingPlanBean getTrainingPlanBean() {
        return trainingPlanBean;
    }

    public void setTrainingPlanBean(TrainingPlanBean trainingPlanBean) {
        this.trainingPlanBean = trainingPlanBean;
    }
}
