/*
 * Holds one row of a DisplayableItem list with a list of PartPojoBean entries and a selected
 * index, both fixed by the single constructor.
 */
package com.renmera.prescription.bean.delegate;

import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.prescription.bean.resp.convertbynode.QueryActionListFiltersInfo;

import java.util.List;

public class SystemGirdInfo implements DisplayableItem {
    private List<QueryActionListFiltersInfo.DataBean.PartPojoBean> partPojos;
    /**
     * Its only constructor always overwrites the -1 initializer, so the stored value is whatever
     * the caller passes.
     */
    private int selectedIndex = -1;

    public SystemGirdInfo(List<QueryActionListFiltersInfo.DataBean.PartPojoBean> partPojos, int selectedIndex) {
        this.partPojos = partPojos;
        this.selectedIndex = selectedIndex;
    }

    /**
     * Returns the stored list reference itself, so changes made through it are seen by every
     * holder of this item.
     */
    public List<QueryActionListFiltersInfo.DataBean.PartPojoBean> getPartPojos() {
        return partPojos;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
