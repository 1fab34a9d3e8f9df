/*
 * Wraps the data of one selected store so it can be handed on as an event. The value is set by the
 * constructor or the setter and returned unchanged.
 */
package com.renmera.qrscanner_business.selectstore.event;

import com.renmera.qrscanner_business.selectstore.bean.StoreInfoNewResult2;

public class StoreSelectEvent {

    StoreInfoNewResult2.DataBean storeInfo;

    public StoreInfoNewResult2.DataBean getStoreInfo() {
        return storeInfo;
    }

    public void setStoreInfo(StoreInfoNewResult2.DataBean storeInfo) {
        this.storeInfo = storeInfo;
    }

    /**
     * A null storeInfo is accepted and later returned as null by getStoreInfo.
     */
    public StoreSelectEvent(StoreInfoNewResult2.DataBean storeInfo){
        this.storeInfo = storeInfo;
    }
}
