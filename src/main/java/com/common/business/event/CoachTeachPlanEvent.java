package com.common.business.event;

/**
 * 教学方案保存完成：编辑模板页据此把方案回填给 RN 页面（appointPlanAssociatedId / Name）。
 */
public class CoachTeachPlanEvent {

    public final String lessonContentId;
    public final String homeworkId;
    /** 方案的展示名：教案页传入的是教练填写的备注 */
    public final String lessonPlanName;
    /** 教学方案表 id（appointPlanDictId） */
    public final String lessonPlanId;

    public CoachTeachPlanEvent(String lessonContentId, String homeworkId, String lessonPlanName, String lessonPlanId) {
        this.lessonContentId = lessonContentId;
        this.homeworkId = homeworkId;
        this.lessonPlanName = lessonPlanName;
        this.lessonPlanId = lessonPlanId;
    }
}
