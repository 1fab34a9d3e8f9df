/*
 * Shared constants for the prescription screens: string keys for bundle extras, marker values
 * stored under those keys, request codes for activity results and small integer codes for menu
 * choices.
 */
package com.renmera.prescription;

public interface ScriptionCons {

    String IS_USING_TRAINING_PLAN = "isUsingTrainingPlan";


    /**
     * 区分
     */
    String FROM = "from";
    /**
     * Values stored under FROM to tell the target screen which screen opened it.
     */
    String FROM_TRAIN_PLAN = "StudentRecordHomeAct";
    String FROM_Look_History_PlanAct = "LookHistoryPlanAct";
    String FROM_TEACH_PLAN = "CoachTeachPlanAct";
    /**
     * 区分是否有权限编辑编辑
     */
    String EDIT_STATUS = "edit_status";

    /**
     * 区分编辑头部执行的动作
     */
    String TO_LESSON_PLAN = "TO_LESSON_PLAN";
    String TO_APPOINT = "TO_APPOINT";
    String TO_APPRAISE = "TO_APPRAISE";
    String TO_EDIT = "TO_EDIT";
    String TO_DELETE = "TO_DELETE";


    String PRESCRIPTION_USER_ID = "prescription_user_id";

    int UPDATE_PLAN = 0;

    /**
     * 标记训练计划是否被采纳
     */
    String LEARN_ID = "learn_id";


    String CREATE_REPORT_URL = "createReportUrl";


    /**
     * ActionLib  编辑,Training_unit
     */
    String TRAIN_UNIT_ID = "train_unit_id";
    String LESSON_NUM = "lesson_num";
    String BASIC_ID = "basicId";

    /**
     * 编辑模板或者编辑教案公用的字段
     */
    String SELF_PLAN = "1";
    /**
     * SELF_PLAN and SYSTEM_PLAN are the strings "1" and "2", so they must be compared as strings,
     * not as ints.
     */
    String SYSTEM_PLAN = "2";
    String TEMPLATE_PAGE_TITLE = "TEMPLATE_PAGE_TITLE";
    String TRAIN_ADD_NAME = "+ 添加训练";
    String TEACH_PLAN_ADD_NAME = "+ 添加课后作业";
    String ACTION_EDIT_TRAIN_UNIT_TITLE = "编辑教案";
    String ACTION_EDIT_TEMPLATE_TITLE = "编辑模板";


    /**
     * 编辑模板或者编辑教案公用的字段end
     */
    /**
     * 搜索动作的
     */
    String ACTIONUNITID = "action_unit_id";
    String TEMPLATE_ID = "template_id";

    String SELECTED_ACTIONS = "selected_actions";

    String SELECTED_INDEX = "selectedIndex";

    /**
     * The three request codes are 0x333 (819), 0x22 (34) and 0x11 (17); because they differ, each
     * returned result can be matched to its request.
     */
    int search_action_unit_request_code = 0X333;

    /**
     * 添加动作
     */
    int SELECT_ACTION_UNIT_REQUEST_CODE = 0X22;
    /**
     * 添加&编辑一个动作
     */
    int ADD_ACTION_UNIT_REQUEST_CODE = 0X11;

    /**
     * Four input labels in fixed order: amount per set in minutes, number of sets, rest between
     * sets in seconds, and load in kilograms.
     */
    String[] UPDATE_ACTION_UNIT_TIPS = {"每组数量(min)", "组数", "组间休息(s)", "负重(kg)"};


    String UPDATE_LIMIT_TIME_KEY = "update_limit_time_key";
    String UPDATE_ACTION_UNIT_KEY = "update_action_unit_key";
    String NEED_FINISH = "need_finish";
    String ACTION_CODE = "ACTION_CODE";
    /**
     * fitcloud  搜索结果和搜索结果act
     */

    String ACTION_UNIT_CODE = "action_unit_code";
    String ACTION_UNIT_MSG = "action_unit_msg";
    /**
     * 扩展的
     * plan show的时候
     */
    int AdviceForLearner = 0X3;
    /**
     * 训练计划长按弹出
     */
    int OperateShare = 0X1;
    /**
     * Codes overlap across groups: OperateShare and TrainingPlanName are both 1, and
     * OperateLookLessonPlan and AdviceForLearner are both 3, so a code has meaning only within its
     * own group.
     */
    int OperateEdit = 0X2;
    int OperateLookLessonPlan = 0X3;
    int OperateDelete = 0X4;
    int TrainingPlanName = 0X1;
    int TrainingPlanIntroduction = 0X2;


}
