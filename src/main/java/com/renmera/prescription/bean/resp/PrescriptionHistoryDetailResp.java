/*
 * Pairs a training plan with a user file through plain getters and setters; nothing is copied or
 * checked, so either part stays null until its setter is called.
 */
package com.renmera.prescription.bean.resp;

import java.io.Serializable;

public class PrescriptionHistoryDetailResp implements Serializable {

    private static final long serialVersionUID = -8526107972943499306L;
    private TrainingPlanBean trainingPlanBean;
    private UserFileBean userFileBean;

    public TrainingPlanBean getTrainingPlanBean() {
        return trainingPlanBean;
    }

    public void setTrainingPlanBean(TrainingPlanBean trainingPlanBean) {
        this.trainingPlanBean = trainingPlanBean;
    }

    public UserFileBean getUserFileBean() {
        return userFileBean;
    }

    public void setUserFileBean(UserFileBean userFileBean) {
        this.userFileBean = userFileBean;
    }
}
