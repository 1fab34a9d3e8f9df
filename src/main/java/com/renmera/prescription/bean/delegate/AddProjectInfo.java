/*
 * Holds one row of a DisplayableItem list made of a basic id, a show flag and an add name, all
 * fixed by the constructor. A TrainingUnitBean can be attached afterwards, and the show flag can
 * be toggled.
 */
package com.renmera.prescription.bean.delegate;

import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.prescription.bean.resp.TrainingUnitBean;

public class AddProjectInfo implements DisplayableItem {

    private String mBasicId;
    private boolean isShow;
    private String addName;
    /**
     * Not a constructor argument, so it stays null until setUnitBean is called; readers must allow
     * for null.
     */
    private TrainingUnitBean unitBean;

    public AddProjectInfo(String basicId, boolean isShow, String addName) {
        mBasicId = basicId;
        this.isShow = isShow;
        this.addName = addName;
    }

    public String getBasicId() {
        return mBasicId;
    }

    public boolean isShow() {
        return isShow;
    }

    public String getAddName() {
        return addName;
    }

    public TrainingUnitBean getUnitBean() {
        return unitBean;
    }

    public void setUnitBean(TrainingUnitBean unitBean) {
        this.unitBean = unitBean;
    }

    /**
     * Show is the only constructor value that can change later; the basic id and add name cannot.
     */
    public void setShow(boolean show) {
        isShow = show;
    }
}
