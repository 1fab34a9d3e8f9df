/*
 * Holds the basicId of the plan to publish, with a plain getter and setter.
 */
package com.renmera.prescription.bean.req;

public class PublishTrainPlanReq {

    private String basicId;

    public String getBasicId() {
        return basicId;
    }

    public void setBasicId(String basicId) {
        this.basicId = basicId;
    }
}
