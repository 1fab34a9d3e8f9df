package com.renmera.prescription.listener;

/** 训练周期设置完成 */
public interface OnTrainSettingFinishListener {
    void onTrainSettingFinish();
}
