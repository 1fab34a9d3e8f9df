/*
 * Groups three FileFinishBean records (body, fitness and base) with a message string for the case
 * where required items are still open. All getters return the stored reference, which is null for
 * any part that was never set.
 */
package com.renmera.prescription.bean.resp;

import java.io.Serializable;

public class UserHealthFileBean implements Serializable {
    private static final long serialVersionUID = -2268047846751545190L;
    private FileFinishBean bodyFileFinishBean;
    private FileFinishBean fitnessFinishBean;
    private FileFinishBean baseFileFinishBean;

//    不满足，某某未填写的文案
    private String noFinishMsg="还有未完成的必填指标，完善后再来开处方吧~";

    /**
     * Returns the default text from the field initializer until setNoFinishMsg replaces it.
     * Passing null to the setter makes this return null.
     */
    public String getNoFinishMsg() {
        return noFinishMsg;
    }

    public void setNoFinishMsg(String noFinishMsg) {
        this.noFinishMsg = noFinishMsg;
    }

    public FileFinishBean getBodyFileFinishBean() {
        return bodyFileFinishBean;
    }

    public void setBodyFileFinishBean(FileFinishBean bodyFileFinishBean) {
        this.bodyFileFinishBean = bodyFileFinishBean;
    }

    public FileFinishBean getFitnessFinishBean() {
        return fitnessFinishBean;
    }

    public void setFitnessFinishBean(FileFinishBean fitnessFinishBean) {
        this.fitnessFinishBean = fitnessFinishBean;
    }

    public FileFinishBean getBaseFileFinishBean() {
        return baseFileFinishBean;
    }

    public void setBaseFileFinishBean(FileFinishBean baseFileFinishBean) {
        this.baseFileFinishBean = baseFileFinishBean;
    }
}
