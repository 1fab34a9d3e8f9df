/*
 * Carries the id and name of a store after a successful bind. Its getters turn a missing value
 * into an empty string.
 */
package com.renmera.qrscanner_business.selectstore.event;

public class BindMyStoreSuccessEvent {

    String storeId;
    String storeName;

    public String getStoreId() {
        // Returns "" when the field is null, whether it came from the constructor or from
        // setStoreId, so callers never see null here.
        return storeId == null ? "" : storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName == null ? "" : storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public BindMyStoreSuccessEvent(String storeId, String storeName){
        this.storeId = storeId;
        this.storeName = storeName;
    }
}
