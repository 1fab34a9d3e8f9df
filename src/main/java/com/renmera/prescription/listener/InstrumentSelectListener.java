package com.renmera.prescription.listener;

import com.renmera.prescription.bean.resp.convertbynode.QueryActionListFiltersInfo;

/** 选中一个器械筛选项 */
public interface InstrumentSelectListener {
    void onInstrumentSelected(QueryActionListFiltersInfo.DataBean.ApplianceListRespBean.WrapperAppliancesBean.ApplianceBean bean);
}
