/*
 * Carries the three text parts of a training plan heading: name, introduction and advice for the
 * learner. Unlike TrainningListBean, its getters return null unchanged when a field was never set,
 * so callers must check for null.
 */
package com.renmera.prescription.bean.resp;

import java.io.Serializable;

public class TrianingPlanTitle implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after recompiling,
     * as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 5256864001622430549L;
    private String trainingPlanName;
    private String trainingPlanIntroduction;
    private String adviceForLearner;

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
