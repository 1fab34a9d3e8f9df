/*
 * Holds a coach id as a primitive long, so an unset id reads as 0.
 */
package com.renmera.prescription.bean.req;

public class QueryPrescriptionListReq {

    private long coachId;

    public long getCoachId() {
        return coachId;
    }

    public void setCoachId(long coachId) {
        this.coachId = coachId;
    }
}
