/*
 * Request that names a training unit, an action type code and a list of action codes to add to it;
 * plain fields with getters and setters and no checks.
 */
package com.renmera.prescription.bean.req;

import java.util.List;

public class AddAppointActionUnitReq {

    private String traingUnitId;
    private long actTypeCode;

    /**
     * Stored and returned by reference exactly as passed, so later changes by the caller show
     * through.
     */
    private List<Long> actCodes;

    public String getTraingUnitId() {
        return traingUnitId;
    }

    public void setTraingUnitId(String traingUnitId) {
        this.traingUnitId = traingUnitId;
    }

    public long getActTypeCode() {
        return actTypeCode;
    }

    public void setActTypeCode(long actTypeCode) {
        this.actTypeCode = actTypeCode;
    }

    public List<Long> getActCodes() {
        return actCodes;
    }

    public void setActCodes(List<Long> actCodes) {
        this.actCodes = actCodes;
    }
}
