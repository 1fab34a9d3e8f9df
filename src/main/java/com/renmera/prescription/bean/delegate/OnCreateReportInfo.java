/*
 * Holds one DisplayableItem row that carries only a show flag, fixed at construction.
 */
package com.renmera.prescription.bean.delegate;

import com.renmera.commonui.utils.DisplayableItem;

public class OnCreateReportInfo implements DisplayableItem {
    private boolean isShow;
    public OnCreateReportInfo(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isShow() {
        return isShow;
    }
}
