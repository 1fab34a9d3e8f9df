package com.renmera.prescription.listener;

/** 训练计划进入/退出编辑状态 */
public interface OnTrainPlanStatusChangeListener {
    void onTrainPlanStatusChange(boolean isEdit);
}
