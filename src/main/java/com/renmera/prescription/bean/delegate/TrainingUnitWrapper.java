/*
 * Pairs a TrainingUnitBean with a basicId string so the two travel together as one object; the
 * constructor sets both, and the setters may replace either later with no null checks.
 */
package com.renmera.prescription.bean.delegate;

import com.renmera.prescription.bean.resp.TrainingUnitBean;

public class TrainingUnitWrapper {

    private TrainingUnitBean unitBean;
    private String basicId;

    public TrainingUnitWrapper(TrainingUnitBean unitBean, String basicId) {
        this.unitBean = unitBean;
        this.basicId = basicId;
    }

    public TrainingUnitBean getUnitBean() {
        return unitBean;
    }

    public void setUnitBean(TrainingUnitBean unitBean) {
        this.unitBean = unitBean;
    }

    public String getBasicId() {
        return basicId;
    }

    public void setBasicId(String basicId) {
        this.basicId = basicId;
    }
}
