/*
 * Holds the basicId whose history detail is requested, with plain accessors.
 */
package com.renmera.prescription.bean.req;

public class QueryPrescriptionHistoryDetailReq {

    private String basicId;

    public String getBasicId() {
        return basicId;
    }

    public void setBasicId(String basicId) {
        this.basicId = basicId;
    }
}
