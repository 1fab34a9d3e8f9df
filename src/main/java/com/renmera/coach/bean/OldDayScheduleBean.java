/*
 * Holds one response of day-schedule data: an array of schedule items, each with a time range, a
 * place, status codes, optional blocks for a private coach, a group course and a store manager,
 * and a list of actions. Each action pairs button text and colors with a route string and an API
 * call description, whose failure prompt carries its own buttons. Every method stores or returns
 * one field, and nothing is checked or converted. The nested classes are static and serializable,
 * so an item can be written out and read back without its outer response object.
 */
package com.renmera.coach.bean;

import com.renmera.net.model.CommonBean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Adds the array of items on top of CommonBean. The array is null until set, so callers check it
 * before iterating.
 */
public class OldDayScheduleBean extends CommonBean {


    /**
     * Returns the stored array itself, not a copy, so writing into it changes this bean.
     */
    public OldScheduleItem[] getData() {
        return data;
    }

    public void setData(OldScheduleItem[] data) {
        this.data = data;
    }

    /**
     * Items stay in the order the setter was given; nothing here sorts, filters or removes
     * duplicates.
     */
    private OldScheduleItem[] data;

    /**
     * One entry of the schedule. No serialVersionUID is declared, so the JVM derives one from the
     * class's shape; adding, removing or retyping a field makes earlier serialized forms fail to
     * read back. Serializing an item also writes the coach, course, manager and action objects it
     * references, which is why each of those classes implements Serializable too.
     */
    public static class OldScheduleItem implements Serializable {

        /**
         * Codes for comparing with the int fields; nothing in this class reads them.
         * LESSON_STATUS_SIGN and LESSON_PUBLISH are both 1, so the value alone does not tell which
         * meaning applies; that depends on which field is being tested.
         */
        public static final int LESSON_STATUS_SIGN = 1;
        public static final int LESSON_UNPUBLISH = 0;
        public static final int LESSON_PUBLISH = 1;
        /**
         * The lesson-type constants declared here are 1, 2, 3 and 5; a lessonType outside that set
         * has no named constant.
         */
        public static final int LESSON_TYPE_GROUP = 1;
        public static final int LESSON_TYPE_PRIVATE_COACH = 2;
        public static final int LESSON_TYPE_CAMP = 3;
        public static final int LESSON_TYPE_STAY_COACH = 5;


        private String scheduleId;
        /**
         * Some flags are Strings (isStandingCoach, coachSignStatus) while others are ints; the
         * String ones read as null when unset and cannot be compared with the int constants above
         * without parsing.
         */
        private String isStandingCoach;
        private String storeAreaId;
        private String storeAreaName;
        /**
         * Begin and end are raw longs; nothing here checks that the end comes after the begin.
         */
        private long appointmentBeginTime;
        private long appointmentEndTime;
        private String classInfoName;
        private int status;
        /**
         * privateCoach, groupCourse and storeManager are independent references, and any of them
         * may be null; nothing in this class ties which one is present to lessonType.
         */
        private OldPrivateCoachInfo privateCoach;
        private OldGroupCourseInfo groupCourse;
        private OldStoreManager storeManager;
        private String day;
        private String coachId;
        private String coachSignStatus;
        /**
         * Buttons offered for this entry, kept in the order given; null if never set.
         */
        private OldActionBean[] actions;

        /**
         * Unset ints read as 0. An item whose isPublish was never set therefore equals
         * LESSON_UNPUBLISH, and a lessonType of 0 matches none of the type constants.
         */
        private int hasSee;
        private int isPublish;
        private int lessonType;
        /**
         * lessonId is an int while scheduleId and coachId are Strings, so the two kinds of id
         * cannot be compared directly.
         */
        private int lessonId;

        public String getIsStandingCoach() {
            return isStandingCoach;
        }

        public void setIsStandingCoach(String isStandingCoach) {
            this.isStandingCoach = isStandingCoach;
        }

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

        public int getLessonId() {
            return lessonId;
        }

        public void setLessonId(int lessonId) {
            this.lessonId = lessonId;
        }

        public int getLessonType() {
            return lessonType;
        }

        public void setLessonType(int lessonType) {
            this.lessonType = lessonType;
        }

        public String getScheduleId() {
            return scheduleId;
        }

        public void setScheduleId(String scheduleId) {
            this.scheduleId = scheduleId;
        }


        public String getStoreAreaId() {
            return storeAreaId;
        }

        public void setStoreAreaId(String storeAreaId) {
            this.storeAreaId = storeAreaId;
        }

        public String getStoreAreaName() {
            return storeAreaName;
        }

        public void setStoreAreaName(String storeAreaName) {
            this.storeAreaName = storeAreaName;
        }

        public long getAppointmentBeginTime() {
            return appointmentBeginTime;
        }

        public void setAppointmentBeginTime(long appointmentBeginTime) {
            this.appointmentBeginTime = appointmentBeginTime;
        }

        public long getAppointmentEndTime() {
            return appointmentEndTime;
        }

        public void setAppointmentEndTime(long appointmentEndTime) {
            this.appointmentEndTime = appointmentEndTime;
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

        public String getCoachSignStatus() {
            return coachSignStatus;
        }

        public void setCoachSignStatus(String coachSignStatus) {
            this.coachSignStatus = coachSignStatus;
        }

        /**
         * Returns the array reference itself; a caller that edits it changes this item's actions.
         */
        public OldActionBean[] getActions() {
            return actions;
        }

        public void setActions(OldActionBean[] actions) {
            this.actions = actions;
        }

        public OldPrivateCoachInfo getPrivateCoach() {
            return privateCoach;
        }

        public void setPrivateCoach(OldPrivateCoachInfo privateCoach) {
            this.privateCoach = privateCoach;
        }

        public OldGroupCourseInfo getGroupCourse() {
            return groupCourse;
        }

        public void setGroupCourse(OldGroupCourseInfo groupCourse) {
            this.groupCourse = groupCourse;
        }

        public OldStoreManager getStoreManager() {
            return storeManager;
        }

        public void setStoreManager(OldStoreManager storeManager) {
            this.storeManager = storeManager;
        }
    }

    /**
     * Person and order detail for the privateCoach block. All fields except the two counts are
     * Strings that stay null until set.
     */
    public static class OldPrivateCoachInfo implements Serializable {
        private String userId;
        private String userAvailId;
        private String userMobile;
        private String userNick;
        private String userSignStatus;
        /**
         * Both counts default to 0 when unset, and no relation between them is enforced here. Code
         * that displays progress such as 3 of 10 must read both getters and handle the case where
         * both are 0.
         */
        private int classTotalNum;
        private int classOrderNum;
        private String goodsName;
        private String goodsNo;
        private String headImg;
        private String appointId;
        private String classOrderMsg;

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

        public String getUserMobile() {
            return userMobile;
        }

        public void setUserMobile(String userMobile) {
            this.userMobile = userMobile;
        }

        public String getUserNick() {
            return userNick;
        }

        public void setUserNick(String userNick) {
            this.userNick = userNick;
        }

        public String getUserSignStatus() {
            return userSignStatus;
        }

        public void setUserSignStatus(String userSignStatus) {
            this.userSignStatus = userSignStatus;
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

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getAppointId() {
            return appointId;
        }

        public void setAppointId(String appointId) {
            this.appointId = appointId;
        }
    }

    /**
     * Group-course block. memberLimit, appointNum and signNum are stored separately; any derived
     * figure, such as free places being 20 - 12 = 8, is left for callers to work out, and nothing
     * stops appointNum from exceeding memberLimit.
     */
    public static class OldGroupCourseInfo implements Serializable {
        private String groupId;
        private String groundName;
        /**
         * isSupportSmartBand is an int flag while canSign is a String, so the two are tested
         * differently; when unset they read as 0 and null respectively.
         */
        private int isSupportSmartBand;
        private int memberLimit;
        private int appointNum;
        private String canSign;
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

        public int getIsSupportSmartBand() {
            return isSupportSmartBand;
        }

        public void setIsSupportSmartBand(int isSupportSmartBand) {
            this.isSupportSmartBand = isSupportSmartBand;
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

        public String getCanSign() {
            return canSign;
        }

        public void setCanSign(String canSign) {
            this.canSign = canSign;
        }

        public int getSignNum() {
            return signNum;
        }

        public void setSignNum(int signNum) {
            this.signNum = signNum;
        }
    }

    /**
     * Store-manager block. Every field is a String, including sex, and each stays null until set.
     */
    public static class OldStoreManager implements Serializable {
        private String storeId;
        private String managerName;
        private String sex;
        private String managerPhone;
        private String wxCode;
        private String storeName;
        private String headImg;
        private String desc;
        /**
         * jumpUrl is kept exactly as given; nothing here checks its form.
         */
        private String jumpUrl;

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setManagerName(String managerName) {
            this.managerName = managerName;
        }

        public String getManagerName() {
            return managerName;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getSex() {
            return sex;
        }

        public void setManagerPhone(String managerPhone) {
            this.managerPhone = managerPhone;
        }

        public String getManagerPhone() {
            return managerPhone;
        }

        public void setWxCode(String wxCode) {
            this.wxCode = wxCode;
        }

        public String getWxCode() {
            return wxCode;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }

    /**
     * A button for an entry. text and style describe how it looks, while urlRouter and api are
     * separate targets that can both be set or both be null; nothing in this class decides between
     * them.
     */
    public static class OldActionBean implements Serializable {
        private String urlRouter;
        private String text;
        private OldStyle style;
        private OldApi api;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public OldStyle getStyle() {
            return style;
        }

        public void setStyle(OldStyle style) {
            this.style = style;
        }

        public String getUrlRouter() {
            return urlRouter;
        }

        public void setUrlRouter(String urlRouter) {
            this.urlRouter = urlRouter;
        }

        public OldApi getApi() {
            return api;
        }

        public void setApi(OldApi api) {
            this.api = api;
        }

        /**
         * Colors come in two sets, normal and pressed, each a raw String with no parsing. disable
         * is a plain boolean that defaults to false, so a style whose flag was never set is
         * enabled.
         */
        public static class OldStyle implements Serializable {
            private String styleBackgroundColor;
            private String styleBorderColor;
            private String styleTextColor;

            private String stylePressBackgroundColor;
            private String stylePressBorderColor;
            private String stylePressTextColor;

            private boolean disable;

            public String getStyleBackgroundColor() {
                return styleBackgroundColor;
            }

            public void setStyleBackgroundColor(String styleBackgroundColor) {
                this.styleBackgroundColor = styleBackgroundColor;
            }

            public String getStyleBorderColor() {
                return styleBorderColor;
            }

            public void setStyleBorderColor(String styleBorderColor) {
                this.styleBorderColor = styleBorderColor;
            }

            public String getStyleTextColor() {
                return styleTextColor;
            }

            public void setStyleTextColor(String styleTextColor) {
                this.styleTextColor = styleTextColor;
            }

            public String getStylePressBackgroundColor() {
                return stylePressBackgroundColor;
            }

            public void setStylePressBackgroundColor(String stylePressBackgroundColor) {
                this.stylePressBackgroundColor = stylePressBackgroundColor;
            }

            public String getStylePressBorderColor() {
                return stylePressBorderColor;
            }

            public void setStylePressBorderColor(String stylePressBorderColor) {
                this.stylePressBorderColor = stylePressBorderColor;
            }

            public String getStylePressTextColor() {
                return stylePressTextColor;
            }

            public void setStylePressTextColor(String stylePressTextColor) {
                this.stylePressTextColor = stylePressTextColor;
            }

            public boolean isDisable() {
                return disable;
            }

            public void setDisable(boolean disable) {
                this.disable = disable;
            }
        }

        /**
         * Describes a call a button makes: a path, a request body, an int type code, a URL for
         * success and a prompt for failure.
         */
        public static class OldApi implements Serializable {
            private String apiPath;
            /**
             * Held as Object, so callers of getRequest cast it before use; the setter accepts only
             * a JSONObject.
             */
            private Object request;
            /**
             * type defaults to 0 when unset; no constants for it are declared here.
             */
            private int type;
            private String successResultUrl;
            private OldFailPrompt failPromptDto;

            public Object getRequest() {
                return request;
            }

            public void setRequest(JSONObject request) {
                this.request = request;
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

            public OldFailPrompt getFailPromptDto() {
                return failPromptDto;
            }

            public void setFailPromptDto(OldFailPrompt failPromptDto) {
                this.failPromptDto = failPromptDto;
            }

            /**
             * Failure prompt: a message plus its own buttons. Each of those buttons carries only
             * text and a route, without the style or api that OldActionBean has.
             */
            public static class OldFailPrompt implements Serializable {
                private String message;
                private ButtonBean[] actions;

                public String getMessage() {
                    return message;
                }

                public void setMessage(String message) {
                    this.message = message;
                }

                public ButtonBean[] getActions() {
                    return actions;
                }

                public void setActions(ButtonBean[] actions) {
                    this.actions = actions;
                }

                /**
                 * Leaf button. It is serializable like its enclosing types, so a whole action tree
                 * can be serialized together.
                 */
                public static class ButtonBean implements Serializable {
                    private String text;
                    private String urlRouter;

                    public String getText() {
                        return text;
                    }

                    public void setText(String text) {
                        this.text = text;
                    }

                    public String getUrlRouter() {
                        return urlRouter;
                    }

                    public void setUrlRouter(String urlRouter) {
                        this.urlRouter = urlRouter;
                    }
                }
            }
        }
    }
}
