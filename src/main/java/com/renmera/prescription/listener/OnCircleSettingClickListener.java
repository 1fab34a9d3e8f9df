package com.renmera.prescription.listener;

import android.view.View;

import com.renmera.prescription.bean.resp.TrainingPlanCycleBean;

/** 训练周期头部：修改周期、查看历史计划、清空计划 */
public interface OnCircleSettingClickListener {
    void onUpdateCircleSetting(TrainingPlanCycleBean bean, View view);

    void onLookHistoryPlan();

    void onClearTrainPlan();
}
