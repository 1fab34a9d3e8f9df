/*
 * Public fields naming a user and the basicId of an earlier plan to reuse.
 */
package com.renmera.prescription.bean.req;

public class ReuseHistoryTraingPlanReq {

    public String userId;
    public String basicId;
}
