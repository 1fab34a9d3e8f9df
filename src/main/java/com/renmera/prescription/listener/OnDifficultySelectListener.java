package com.renmera.prescription.listener;

import com.renmera.prescription.bean.resp.convertbynode.QueryActionListFiltersInfo;

/** 选中一个难度筛选项 */
public interface OnDifficultySelectListener {
    void onDifficultySelect(QueryActionListFiltersInfo.DataBean.DifficultyLevel level);
}
