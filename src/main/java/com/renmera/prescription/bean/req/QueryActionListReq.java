/*
 * Filter values for an action list query: a free search key plus appliance, body part and level
 * codes, all strings with plain accessors and no defaults.
 */
package com.renmera.prescription.bean.req;

public class QueryActionListReq {

    /**
     * Left null when not set, because no accessor in this class replaces a missing value.
     */
    private String searchKey;

    private String applianceNo;

    private String partCode;
    private String levelNo;

    public String getApplianceNo() {
        return applianceNo;
    }

    public void setApplianceNo(String applianceNo) {
        this.applianceNo = applianceNo;
    }

    public String getPartCode() {
        return partCode;
    }

    public void setPartCode(String partCode) {
        this.partCode = partCode;
    }

    public String getLevelNo() {
        return levelNo;
    }

    public void setLevelNo(String levelNo) {
        this.levelNo = levelNo;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
