/*
 * Query for one user's training plan, with an edit status flag, through plain accessors.
 */
package com.renmera.prescription.bean.req;

public class QueryTrainPlanReq {

    /**
     * Primitive int, so an unset status is 0; no range is checked here.
     */
    private int isEditStatus;
    private String userId;

    public int getIsEditStatus() {
        return isEditStatus;
    }

    public void setIsEditStatus(int isEditStatus) {
        this.isEditStatus = isEditStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
