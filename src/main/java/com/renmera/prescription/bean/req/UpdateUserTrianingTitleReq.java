/*
 * Carries the text shown for a plan found by basicId: its name, introduction and advice to the
 * learner. Each field has a plain getter and setter, and none of them trims, checks length or
 * replaces null, so an unset field is passed on as null.
 */
package com.renmera.prescription.bean.req;

public class UpdateUserTrianingTitleReq {

    private String basicId;
    private String trainingPlanName;
    private String trainingPlanIntroduction;
    private String adviceForLearner;

    public String getBasicId() {
        return basicId;
    }

    public void setBasicId(String basicId) {
        this.basicId = basicId;
    }

    public String getTrainingPlanName() {
        return trainingPlanName;
    }

    public void setTrainingPlanName(String trainingPlanName) {
        this.trainingPlanName = trainingPlanName;
    }

    public String getTrainingPlanIntroduction() {
        return trainingPlanIntroduction;
    }

    public void setTrainingPlanIntroduction(String trainingPlanIntroduction) {
        this.trainingPlanIntroduction = trainingPlanIntroduction;
    }

    public String getAdviceForLearner() {
        return adviceForLearner;
    }

    public void setAdviceForLearner(String adviceForLearner) {
        this.adviceForLearner = adviceForLearner;
    }
}
