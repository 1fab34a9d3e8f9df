package com.renmera.prescription.listener;

import com.renmera.prescription.bean.resp.convertbynode.QueryActionListFiltersInfo;

/** 选中一个身体部位 */
public interface OnBodyPartSelectListener {
    void onBodyPartSelected(int position, QueryActionListFiltersInfo.DataBean.PartPojoBean bean);
}
