package com.renmera.prescription.listener;

import android.view.View;

import com.renmera.prescription.bean.resp.TrainingUnitBean;

/** 点了“添加训练/课后作业”行 */
public interface OnClickAddTrainUnitListener {
    void onClickAddTrainUnit(String traingUnitId, View view, TrainingUnitBean unitBean);
}
