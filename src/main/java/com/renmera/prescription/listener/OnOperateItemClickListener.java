package com.renmera.prescription.listener;

import com.renmera.prescription.bean.resp.TrainingUnitBean;

/** 训练单元操作菜单中点了一项 */
public interface OnOperateItemClickListener {
    void onOperateItemClick(TrainingUnitBean.ButtonBean buttonBean);
}
