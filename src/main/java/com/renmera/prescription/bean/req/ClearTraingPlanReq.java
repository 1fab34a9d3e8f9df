/*
 * Holds only the basicId of the plan the request targets, through a getter and setter.
 */
package com.renmera.prescription.bean.req;

public class ClearTraingPlanReq {

    private String basicId;

    public String getBasicId() {
        return basicId;
    }

    public void setBasicId(String basicId) {
        this.basicId = basicId;
    }
}
