/*
 * Carries the unit type used to look up tags; it may be null.
 */
package com.renmera.prescription.bean.req;

public class QueryTraingUnitSetTagsReq {

    /**
     * unitType 课节类型
     */
    public Integer unitType;
}
