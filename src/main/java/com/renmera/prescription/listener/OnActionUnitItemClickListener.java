package com.renmera.prescription.listener;

import com.renmera.prescription.bean.resp.ActionNumLimitBean;
import com.renmera.prescription.bean.resp.TrainingActionUnitBean;
import com.renmera.prescription.bean.resp.TrainingUnitBean;

/** 训练单元里的一个动作：点击（设置参数）或删除 */
public interface OnActionUnitItemClickListener {
    void onActionUnitItemClick(TrainingActionUnitBean actionUnitBean, ActionNumLimitBean actionNumLimitBean, TrainingUnitBean unitBean);

    void onActionUnitDeleteClick(TrainingActionUnitBean actionUnitBean, ActionNumLimitBean actionNumLimitBean, TrainingUnitBean unitBean);
}
