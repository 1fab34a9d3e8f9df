/*
 * An event carrying one store entry from the open-code store list response. The entry is held by
 * reference, so later changes to that DataBean show through this event.
 */
package com.renmera.qrscanner_business.opencode.event;

import com.renmera.qrscanner_business.opencode.bean.OpenCodeStorelistResponseData;

public class OpenCodeSelectStoreEvent {

    private OpenCodeStorelistResponseData.DataBean dataBean;

    public OpenCodeStorelistResponseData.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(OpenCodeStorelistResponseData.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public OpenCodeSelectStoreEvent(OpenCodeStorelistResponseData.DataBean dataBean) {
        this.dataBean = dataBean;
    }
}
