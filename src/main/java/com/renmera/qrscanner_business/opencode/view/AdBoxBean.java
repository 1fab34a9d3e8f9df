/*
 * Carries one ad box row: type picks its layout through AdBoxTypeConfig, and list holds the
 * entries that row's holder shows.
 */
package com.renmera.qrscanner_business.opencode.view;

import com.renmera.qrscanner_business.opencode.bean.AdBoxListBean;

import java.io.Serializable;
import java.util.List;

public class AdBoxBean implements Serializable {

    public int type;
    public List<AdBoxListBean> list;

    public AdBoxBean(int type, List<AdBoxListBean> list) {
        this.type = type;
        this.list = list;
    }
}
