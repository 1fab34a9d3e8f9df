package com.renmera.prescription.listener;

import com.renmera.prescription.bean.resp.convertbynode.AddAppointTrainPlanUnitResp;

/** 训练单元基本信息（阶段、类型、名称）保存成功 */
public interface OnTrainBaseInfoSettingSucceedListener {
    void onTrainBaseInfoSettingSucceed(AddAppointTrainPlanUnitResp resp);
}
