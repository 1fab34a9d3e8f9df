/*
 * Holds schedule-entry data as plain mutable value objects, grouped as static nested classes
 * inside an otherwise empty holder class. ScheduleItem is the root of one entry. It refers to the
 * other nested types: private-lesson, group-course, training-case and store-manager details,
 * arrival and truancy info, a modification request, a list of related training plan items, and an
 * array of ActionBean buttons. An ActionBean can carry an Api, and the Api's FailPrompt carries
 * further ActionBean arrays, so buttons nest as deep as the data goes. Apart from getters and
 * setters, the only logic is ModifyApplyInfo.hasModify, and no method validates or copies what it
 * stores.
 */
package com.renmera.coach.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Declares no fields or methods of its own and serves only as the enclosing name. Every nested
 * class is static, so instances hold no hidden reference to an outer object, and they can be
 * serialized even though this outer class does not implement Serializable.
 */
public class DayScheduleBean {

    /**
     * Its fields are public and have no accessors, so callers read and write them directly. A
     * ScheduleItem that has no modification request leaves its modifyApplyInfo reference null.
     */
    public static class ModifyApplyInfo implements Serializable {
        public boolean hasModifyProcessing;
        public String modifyApplyPic;
        public String modifyApplyDesc;

        /**
         * Needs both conditions together. TextUtils.isEmpty treats both null and a zero-length
         * string as empty. For example, hasModifyProcessing true with modifyApplyPic "" gives
         * false, and true with any non-empty picture string gives true. A picture string of only
         * spaces still counts as non-empty here.
         */
        public boolean hasModify() {
            return hasModifyProcessing && !TextUtils.isEmpty(modifyApplyPic);
        }
    }

    /**
     * Holds text only, including truancyNum, which is a String rather than a number. Any
     * arithmetic on it needs explicit parsing, and parsing must handle null or non-numeric values.
     */
    public static class StudentTruancyInfo implements Serializable {
        private String truancyNum;
        private String truancyShowText;
        private String truancyDescription;

        public String getTruancyNum() {
            return truancyNum;
        }

        public void setTruancyNum(String truancyNum) {
            this.truancyNum = truancyNum;
        }

        public String getTruancyShowText() {
            return truancyShowText;
        }

        public void setTruancyShowText(String truancyShowText) {
            this.truancyShowText = truancyShowText;
        }

        public String getTruancyDescription() {
            return truancyDescription;
        }

        public void setTruancyDescription(String truancyDescription) {
            this.truancyDescription = truancyDescription;
        }
    }

    /**
     * The getter returns the stored array itself, not a copy. Changing an element through
     * getActions therefore changes this object's state. The array uses the same ActionBean type as
     * ScheduleItem.actions, so one button-handling path can serve both.
     */
    public static class CoachArriveInfo implements Serializable {
        private boolean arrived;
        private String arrivedShowText;
        private ActionBean[] actions;

        public boolean isArrived() {
            return arrived;
        }

        public void setArrived(boolean arrived) {
            this.arrived = arrived;
        }

        public String getArrivedShowText() {
            return arrivedShowText;
        }

        public void setArrivedShowText(String arrivedShowText) {
            this.arrivedShowText = arrivedShowText;
        }

        public ActionBean[] getActions() {
            return actions;
        }

        public void setActions(ActionBean[] actions) {
            this.actions = actions;
        }
    }

    /**
     * type is an int, so a missing value reads as 0. The values it takes are not defined anywhere
     * in this class. specialMark and caseUserLike default to false in the same way.
     */
    public static class TrainingPlanRelatedVO implements Serializable {
        private String id;
        private String title;
        private String content;
        private boolean specialMark;
        private String jumpUrl;
        private int type;
        private boolean caseUserLike;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isSpecialMark() {
            return specialMark;
        }

        public void setSpecialMark(boolean specialMark) {
            this.specialMark = specialMark;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isCaseUserLike() {
            return caseUserLike;
        }

        public void setCaseUserLike(boolean caseUserLike) {
            this.caseUserLike = caseUserLike;
        }
    }

    /**
     * Carries its own scheduleId, separate from ScheduleItem.scheduleId. Nothing here keeps the
     * two in step, so code that relies on them matching has to check.
     */
    public static class TrainingCase implements Serializable {
        private String scheduleId;
        private String trainingCaseId;
        private String trainingCaseName;
        private String trainingPlanName;
        private boolean caseUserLike;

        public String getScheduleId() {
            return scheduleId;
        }

        public void setScheduleId(String scheduleId) {
            this.scheduleId = scheduleId;
        }

        public String getTrainingCaseId() {
            return trainingCaseId;
        }

        public void setTrainingCaseId(String trainingCaseId) {
            this.trainingCaseId = trainingCaseId;
        }

        public String getTrainingCaseName() {
            return trainingCaseName;
        }

        public void setTrainingCaseName(String trainingCaseName) {
            this.trainingCaseName = trainingCaseName;
        }

        public String getTrainingPlanName() {
            return trainingPlanName;
        }

        public void setTrainingPlanName(String trainingPlanName) {
            this.trainingPlanName = trainingPlanName;
        }

        public boolean isCaseUserLike() {
            return caseUserLike;
        }

        public void setCaseUserLike(boolean caseUserLike) {
            this.caseUserLike = caseUserLike;
        }
    }

    /**
     * Only strings, each stored and returned unchanged. Any field absent from the source data
     * stays null, so display code should guard each one separately.
     */
    public static class StoreManager implements Serializable {
        private String managerName;
        private String managerPhone;
        private String managerAvatar;
        private String description;
        private String jumpUrl;

        public void setManagerName(String managerName) {
            this.managerName = managerName;
        }

        public String getManagerName() {
            return managerName;
        }

        public void setManagerPhone(String managerPhone) {
            this.managerPhone = managerPhone;
        }

        public String getManagerPhone() {
            return managerPhone;
        }

        public String getManagerAvatar() {
            return managerAvatar;
        }

        public void setManagerAvatar(String managerAvatar) {
            this.managerAvatar = managerAvatar;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }

    /**
     * All three counts are ints that default to 0. Setters accept any value, including negatives,
     * and nothing enforces a relation between appointNum, signNum and memberLimit. Code that
     * computes remaining places, for example memberLimit 10 minus appointNum 7 giving 3, must
     * handle results that are zero or negative.
     */
    public static class GroupCourseInfo implements Serializable {
        private String groupId;
        private String groundName;
        private int memberLimit;
        private int appointNum;
        private int signNum;

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getGroundName() {
            return groundName;
        }

        public void setGroundName(String groundName) {
            this.groundName = groundName;
        }

        public int getMemberLimit() {
            return memberLimit;
        }

        public void setMemberLimit(int memberLimit) {
            this.memberLimit = memberLimit;
        }

        public int getAppointNum() {
            return appointNum;
        }

        public void setAppointNum(int appointNum) {
            this.appointNum = appointNum;
        }

        public int getSignNum() {
            return signNum;
        }

        public void setSignNum(int signNum) {
            this.signNum = signNum;
        }
    }

    /**
     * classTotalNum and classOrderNum are stored independently as ints with default 0. Nothing
     * ties classOrderNum to classTotalNum, so a display such as "3/10" is only as consistent as
     * the data supplied.
     */
    public static class PrivateCoachInfo implements Serializable {
        private String appointId;
        private String userId;
        private String userAvailId;
        private String userNickname;
        private String userAvatar;
        private int classTotalNum;
        private int classOrderNum;
        private String goodsName;
        private String goodsNo;
        private String teachMethod;
        private String classOrderMsg;
        private String userPhone;
        private String userSignStatusString;

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getUserSignStatusString() {
            return userSignStatusString;
        }

        public void setUserSignStatusString(String userSignStatusString) {
            this.userSignStatusString = userSignStatusString;
        }

        public String getClassOrderMsg() {
            return classOrderMsg;
        }

        public void setClassOrderMsg(String classOrderMsg) {
            this.classOrderMsg = classOrderMsg;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserAvailId() {
            return userAvailId;
        }

        public void setUserAvailId(String userAvailId) {
            this.userAvailId = userAvailId;
        }

        public String getUserNickname() {
            return userNickname;
        }

        public void setUserNickname(String userNickname) {
            this.userNickname = userNickname;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public int getClassTotalNum() {
            return classTotalNum;
        }

        public void setClassTotalNum(int classTotalNum) {
            this.classTotalNum = classTotalNum;
        }

        public int getClassOrderNum() {
            return classOrderNum;
        }

        public void setClassOrderNum(int classOrderNum) {
            this.classOrderNum = classOrderNum;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsNo() {
            return goodsNo;
        }

        public void setGoodsNo(String goodsNo) {
            this.goodsNo = goodsNo;
        }

        public String getAppointId() {
            return appointId;
        }

        public void setAppointId(String appointId) {
            this.appointId = appointId;
        }

        public String getTeachMethod() {
            return teachMethod;
        }

        /**
         * The parameter is named teachingMethod, but it is stored in the teachMethod field that
         * getTeachMethod returns.
         */
        public void setTeachMethod(String teachingMethod) {
            this.teachMethod = teachingMethod;
        }
    }

    /**
     * One action button on a card. buttonType selects its behaviour, urlRouter and api supply the
     * target, label and buttonStyle control its look, and tips is extra text. Instances are
     * mutable and can nest: api.failPrompt.actions holds further ActionBean objects.
     */
    public static class ActionBean implements Serializable {

        /**
         * 非Json API点击后跳转地址
         * 当类型为 "1"，"5"（直接跳转），"4"，"6"（接口请求成功后跳转结果页面）时生效
         */
        private String urlRouter;
        /**
         * 按钮所需的API（非Json API）
         * 类型为 "1"，"5" 时不生效
         */
        private Api api;
        /**
         * 按钮名称
         */
        private String buttonName;
        /**
         * 按钮个性标签
         * 类型为 "1"，"2"，"5" 时不生效
         * 标签默认不显示，当接口返回值为showFlag=true时，标签才会显示
         */
        private Label label;
        /**
         * 按钮类型
         */
        private String buttonType;

        /**
         * A public field with no getter or setter, read and written directly. It is null unless
         * set.
         */
        public String tips;

        /**
         * All button-type codes are Strings, not ints, so compare them with equals and not ==.
         * Writing BUTTON_TYPE_1.equals(buttonType) also gives false, rather than throwing, when
         * buttonType is null.
         */
        public static final String BUTTON_TYPE_1 = "1";// 按钮点击，直接跳转urlRouter地址（签到、点名）
        public static final String BUTTON_TYPE_2 = "2";// 弹窗带 取消 和 确定 的提示按钮，点击“确定”链接JsonApi并刷新数据  (通过) （拒绝）
        public static final String BUTTON_TYPE_3 = "3";// 弹窗带 取消 和 确定 的提示按钮，点击“确定”链接JsonApi并返回上一级页面 （取消）
        public static final String BUTTON_TYPE_4 = "4";// 弹窗带 取消 和 确定 的提示按钮，点击“确定”链接JsonApi，点击后跳转urlRouter地址（生成二维码并跳转到扫码页面     问题反馈-》无课 - 新建课程 - 提交）
        public static final String BUTTON_TYPE_5 = "5";// 弹窗带 取消 和 确定 的提示按钮，点击“确定”不链接JsonApi，点击后跳转urlRouter地址（客态）
        public static final String BUTTON_TYPE_6 = "6";
        public static final String BUTTON_TYPE_7 = "7";// 弹窗带 取消 和 确定 的提示按钮，点击“确定”链接JsonApi并刷新数据  (通过) （确认发放）

        /**
         * 按钮样式
         */
        private Style buttonStyle;

        public String getButtonName() {
            return buttonName;
        }

        public void setButtonName(String buttonName) {
            this.buttonName = buttonName;
        }

        public String getButtonType() {
            return buttonType;
        }

        public void setButtonType(String buttonType) {
            this.buttonType = buttonType;
        }

        public Style getButtonStyle() {
            return buttonStyle;
        }

        public void setButtonStyle(Style buttonStyle) {
            this.buttonStyle = buttonStyle;
        }

        public String getUrlRouter() {
            return urlRouter;
        }

        public void setUrlRouter(String urlRouter) {
            this.urlRouter = urlRouter;
        }

        public Api getApi() {
            return api;
        }

        public void setApi(Api api) {
            this.api = api;
        }

        public Label getLabel() {
            return label;
        }

        public void setLabel(Label label) {
            this.label = label;
        }

        /**
         * showFlag defaults to false, so a Label that comes without the flag keeps its labelValue
         * hidden wherever the flag is checked.
         */
        public static class Label implements Serializable {

            private boolean showFlag;
            private String labelValue;

            public boolean isShowFlag() {
                return showFlag;
            }

            public void setShowFlag(boolean showFlag) {
                this.showFlag = showFlag;
            }

            public String getLabelValue() {
                return labelValue;
            }

            public void setLabelValue(String labelValue) {
                this.labelValue = labelValue;
            }
        }

        /**
         * type is an int that defaults to 0 when the data leaves it out, and 0 is outside the 1 to
         * 3 range described on the field. successMessage and request are declared further down,
         * and Java allows that order.
         */
        public static class Api implements Serializable {
            /**
             * 请求数据的类型
             * 1.无论成功失败，均提示弹窗 message
             * 2.直接跳转 带 "status" 字段的H5页面，前端轮询结果（H5不用带上userId参数，前端自动加上）.
             * 3.成功后直接跳转原生结果页面
             */
            private int type;
            /**
             * API路径
             */
            private String apiPath;
            /**
             * API返回成功后跳转页面的请求参数
             * 当类型为 2 时: 通过 "status"（10：正在同步；20:正在跳转第三方链接；30：服务器超时，请重试; 40：跳转第三方链接失败，请重试） 字段通知前端
             * 当类型为 3 时: 通过 successMessage 字段通知前端接口请求成功
             */
            private String successResultUrl;
            /**
             * 失败时弹窗文案以及按钮
             * type 为 1(无论失败还是成功，均弹窗)时才生效
             */
            private FailPrompt failPrompt;

            /**
             * Returns the successMessage field declared just below. Field declaration order within
             * a class does not affect access from methods.
             */
            public String getSuccessMessage() {
                return successMessage;
            }

            public void setSuccessMessage(String successMessage) {
                this.successMessage = successMessage;
            }

            private String successMessage;

            /**
             * Has no setter, so it can only be filled by code that writes the field directly, such
             * as reflection-based deserialization. For Java serialization of this object to
             * succeed, the map instance and every value in it must themselves be serializable.
             */
            private Map<String, Object> request;

            /**
             * The declared return type is Object even though the field is a Map<String, Object>.
             * Callers must cast before reading entries, and the result is null when no request was
             * supplied.
             */
            public Object getRequest() {
                return request;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getApiPath() {
                return apiPath;
            }

            public void setApiPath(String apiPath) {
                this.apiPath = apiPath;
            }

            public String getSuccessResultUrl() {
                return successResultUrl;
            }

            public void setSuccessResultUrl(String successResultUrl) {
                this.successResultUrl = successResultUrl;
            }

            public FailPrompt getFailPrompt() {
                return failPrompt;
            }

            public void setFailPrompt(FailPrompt failPrompt) {
                this.failPrompt = failPrompt;
            }

            /**
             * Its actions array holds ActionBean objects, and these can carry their own Api and
             * FailPrompt. Code that walks the structure recursively has no depth bound except the
             * data itself.
             */
            public static class FailPrompt implements Serializable {
                /**
                 * 提示信息
                 * type 为 0 和 3 时不生效
                 */
                private String message;

                /**
                 * 失败时提示框按钮
                 * API返回的Actions 对象数组，
                 * 通过点击对应对象的btnPress实现按钮点击效果
                 */
                private ActionBean[] actions;

                public String getMessage() {
                    return message;
                }

                public void setMessage(String message) {
                    this.message = message;
                }

                public ActionBean[] getActions() {
                    return actions;
                }

                public void setActions(ActionBean[] actions) {
                    this.actions = actions;
                }
            }
        }

        /**
         * Colors are kept as raw strings, and their format is not checked here. Whatever code
         * applies them must handle null or malformed values. The press-state fields are
         * independent of the normal-state ones, so either set can be absent on its own.
         */
        public static class Style implements Serializable {
            private String backgroundColor;
            private String borderColor;
            private String textColor;
            private String pressBackgroundColor;
            private String pressBorderColor;
            private String pressTextColor;
            /**
             * Defaults to false, so a button whose style omits the flag is treated as enabled by
             * any check on isDisable.
             */
            private boolean disable;
            /**
             * The accessor pair is isFold() and setFold(boolean), and the getter's name matches
             * the field name. It defaults to false.
             */
            private boolean isFold;

            public boolean isFold() {
                return isFold;
            }

            public void setFold(boolean fold) {
                isFold = fold;
            }

            public String getBackgroundColor() {
                return backgroundColor;
            }

            public void setBackgroundColor(String backgroundColor) {
                this.backgroundColor = backgroundColor;
            }

            public String getBorderColor() {
                return borderColor;
            }

            public void setBorderColor(String borderColor) {
                this.borderColor = borderColor;
            }

            public String getTextColor() {
                return textColor;
            }

            public void setTextColor(String textColor) {
                this.textColor = textColor;
            }

            public String getPressBackgroundColor() {
                return pressBackgroundColor;
            }

            public void setPressBackgroundColor(String pressBackgroundColor) {
                this.pressBackgroundColor = pressBackgroundColor;
            }

            public String getPressBorderColor() {
                return pressBorderColor;
            }

            public void setPressBorderColor(String pressBorderColor) {
                this.pressBorderColor = pressBorderColor;
            }

            public String getPressTextColor() {
                return pressTextColor;
            }

            public void setPressTextColor(String pressTextColor) {
                this.pressTextColor = pressTextColor;
            }

            public boolean isDisable() {
                return disable;
            }

            public void setDisable(boolean disable) {
                this.disable = disable;
            }
        }
    }

    /**
     * One schedule entry. Timing, status and store fields sit alongside optional sub-objects for
     * the lesson kind (privateCoach, groupCourse, trainingCase, storeManager), the action buttons
     * and extra info blocks. Every reference field may be null, and int fields read as 0 when
     * unset.
     */
    public static class ScheduleItem implements Serializable {

        /**
         * These are the values expected in isPublish. Because an unset int is 0, an entry that
         * never had isPublish set compares equal to LESSON_UNPUBLISH.
         */
        public static final int LESSON_PUBLISH = 1; // 课程已发布
        public static final int LESSON_UNPUBLISH = 0;

        /**
         * Lesson-kind codes 1, 2, 3 and 5. No constant is defined for 4. These are plain ints, and
         * no shown field is typed to them.
         */
        public static final int LESSON_TYPE_GROUP = 1; // 团课
        public static final int LESSON_TYPE_PRIVATE_COACH = 2;  // 私教
        public static final int LESSON_TYPE_CAMP = 3;    // 训练营
        public static final int LESSON_TYPE_STAY_COACH =5;  //站教
        /**
         * Shares the value 1 with LESSON_PUBLISH and LESSON_TYPE_GROUP, so each comparison must be
         * made against the field it belongs to, or a match proves nothing.
         */
        public static final int LESSON_STATUS_SIGN = 1;  //已签到

        /**
         * Stored as raw longs with no unit conversion and no check that endTime is after
         * startTime. Both are 0 when unset.
         */
        private long startTime;
        private long endTime;
        private int status;
        private String statusString;
        private String coachId;
        private String storeId;
        private String storeName;
        /**
         * classId and classTypeId are ints that default to 0. scheduleId, by contrast, is a
         * String, so identifiers for an entry come in mixed types.
         */
        private int classId;
        private String classInfoName;
        private int classTypeId;
        private String storeGuideUrl; // 签到说明
        /**
         * isStandingCoach : "1" -- 站教
         * isStandingCoach : "0" -- 非站教
         * 若是站教则不需要展示签到状态
         */
        private String isStandingCoach;

        private String coachSignStatusString; // 签到状态
        private String coachSignStatusPicUrl; // 签到说明

        private String coachCompensateString; // 补助
        private String statusPicUrl;    // 问题反馈状态图标
        /**
         * An unset value is 0, which is neither of the two values 1 and 2 described in the field's
         * note. Code that tests only for 2 treats a missing value as visible, while code that
         * tests only for 1 treats it as hidden.
         */
        private int hasSee;//后台控制上课人数是否可见:1-可见，2-不可见
        private int isPublish;//是否发布

        /**
         * Null unless set. The getter returns the stored list itself, so callers that change it
         * change this entry's data.
         */
        private List<TrainingPlanRelatedVO> trainingPlanRelatedDataList;

        public String getStatusString() {
            return statusString;
        }

        public void setStatusString(String statusString) {
            this.statusString = statusString;
        }

        public String getCoachSignStatusString() {
            return coachSignStatusString;
        }

        public void setCoachSignStatusString(String coachSignStatusString) {
            this.coachSignStatusString = coachSignStatusString;
        }

        public String getIsStandingCoach() {
            return isStandingCoach;
        }

        public void setIsStandingCoach(String isStandingCoach) {
            this.isStandingCoach = isStandingCoach;
        }

        /**
         * Kept as a String with no parsing or format check, separate from the numeric startTime
         * and endTime.
         */
        private String day;

        /**
         * Json API返回的动作类型与Label对象，用于处理卡片对应的操作
         */
        private ActionBean[] actions;

        /**
         * The field note says it is filled only for lesson type 2, but nothing here enforces that.
         * It can be null for other types, and callers should null-check it rather than infer its
         * presence from a type code.
         */
        private PrivateCoachInfo privateCoach;// 私教课信息（类型为 2 时，此字段有值）
        /**
         * groupCourse, storeManager and trainingCase are each optional and independent of one
         * another. Any subset can be null on a given entry.
         */
        private GroupCourseInfo groupCourse;
        private StoreManager storeManager;
        private TrainingCase trainingCase;

        private CoachArriveInfo coachArriveInfo;

        private StudentTruancyInfo studentTruancyInfo;

        /**
         * A public field with no accessor. It can be null, so call hasModify only after a null
         * check, or the call throws NullPointerException.
         */
        public ModifyApplyInfo modifyApplyInfo; // 修改（日程）申请信息

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public int getHasSee() {
            return hasSee;
        }

        public void setHasSee(int hasSee) {
            this.hasSee = hasSee;
        }

        public int getIsPublish() {
            return isPublish;
        }

        public void setIsPublish(int isPublish) {
            this.isPublish = isPublish;
        }

        /**
         * Declared here among the methods, and Java allows that order. It is a String, unlike the
         * int classId, and nothing ties it to trainingCase.scheduleId.
         */
        private String scheduleId;

        public String getScheduleId() {
            return scheduleId;
        }

        public void setScheduleId(String scheduleId) {
            this.scheduleId = scheduleId;
        }

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public int getClassTypeId() {
            return classTypeId;
        }

        public void setClassTypeId(int classTypeId) {
            this.classTypeId = classTypeId;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getClassInfoName() {
            return classInfoName;
        }

        public void setClassInfoName(String classInfoName) {
            this.classInfoName = classInfoName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCoachId() {
            return coachId;
        }

        public void setCoachId(String coachId) {
            this.coachId = coachId;
        }

        public ActionBean[] getActions() {
            return actions;
        }

        public void setActions(ActionBean[] actions) {
            this.actions = actions;
        }

        public PrivateCoachInfo getPrivateCoach() {
            return privateCoach;
        }

        public void setPrivateCoach(PrivateCoachInfo privateCoach) {
            this.privateCoach = privateCoach;
        }

        public GroupCourseInfo getGroupCourse() {
            return groupCourse;
        }

        public void setGroupCourse(GroupCourseInfo groupCourse) {
            this.groupCourse = groupCourse;
        }

        public StoreManager getStoreManager() {
            return storeManager;
        }

        public void setStoreManager(StoreManager storeManager) {
            this.storeManager = storeManager;
        }

        public TrainingCase getTrainingCase() {
            return trainingCase;
        }

        public void setTrainingCase(TrainingCase trainingCase) {
            this.trainingCase = trainingCase;
        }

        public String getCoachCompensateString() {
            return coachCompensateString;
        }

        public void setCoachCompensateString(String coachCompensateString) {
            this.coachCompensateString = coachCompensateString;
        }

        public String getStatusPicUrl() {
            return statusPicUrl;
        }

        public void setStatusPicUrl(String statusPicUrl) {
            this.statusPicUrl = statusPicUrl;
        }

        public String getStoreGuideUrl() {
            return storeGuideUrl;
        }

        public void setStoreGuideUrl(String storeGuideUrl) {
            this.storeGuideUrl = storeGuideUrl;
        }

        public String getCoachSignStatusPicUrl() {
            return coachSignStatusPicUrl;
        }

        public void setCoachSignStatusPicUrl(String coachSignStatusPicUrl) {
            this.coachSignStatusPicUrl = coachSignStatusPicUrl;
        }

        public List<TrainingPlanRelatedVO> getTrainingPlanRelatedDataList() {
            return trainingPlanRelatedDataList;
        }

        public void setTrainingPlanRelatedDataList(List<TrainingPlanRelatedVO> trainingPlanRelatedDataList) {
            this.trainingPlanRelatedDataList = trainingPlanRelatedDataList;
        }

        public CoachArriveInfo getCoachArriveInfo() {
            return coachArriveInfo;
        }

        public void setCoachArriveInfo(CoachArriveInfo coachArriveInfo) {
            this.coachArriveInfo = coachArriveInfo;
        }

        public StudentTruancyInfo getStudentTruancyInfo() {
            return studentTruancyInfo;
        }

        public void setStudentTruancyInfo(StudentTruancyInfo studentTruancyInfo) {
            this.studentTruancyInfo = studentTruancyInfo;
        }
    }
}
