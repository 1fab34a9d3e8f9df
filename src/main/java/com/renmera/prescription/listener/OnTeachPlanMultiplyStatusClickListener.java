package com.renmera.prescription.listener;

import android.view.View;

import com.renmera.prescription.bean.resp.TrainingUnitBean;

/** 教学方案里的单元（1 课程内容，2 课后作业）：状态按钮、添加动作 */
public interface OnTeachPlanMultiplyStatusClickListener {
    void onMultiplyStatusClick(View view, int unitType, TrainingUnitBean unitBean);

    void onAddActionUnitClick(String lessonNum, String traingUnitId);
}
