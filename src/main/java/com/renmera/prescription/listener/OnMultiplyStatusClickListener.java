package com.renmera.prescription.listener;

import android.view.View;

import com.renmera.prescription.bean.delegate.TrainingUnitWrapper;

/** 训练计划里的单元：状态按钮、添加动作 */
public interface OnMultiplyStatusClickListener {
    void onMultiplyStatusClick(View view, TrainingUnitWrapper unitBean);

    void onAddActionUnitClick(String lessonNum, String traingUnitId);
}
