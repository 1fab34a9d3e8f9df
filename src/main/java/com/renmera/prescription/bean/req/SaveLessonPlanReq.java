/*
 * Lesson plan save request that adds appointment, template and learner fields to the action list
 * and labels it inherits from SaveTechTemplateBase.
 */
package com.renmera.prescription.bean.req;

/**
 * 保存教案
 */

public class SaveLessonPlanReq extends SaveTechTemplateBase {

    public String appointmentId;
    public String appointPlanDictId;
    public String trainingUnitId; //训练模板id
    public String lessonName; //课程名称
    public String trainingType; //课程类型
    public String learnerId; // 学员id
    /**
     * Primitive int, so an omitted value arrives as 0.
     */
    public int isSyncToTemplate; //是否保存同步
}
