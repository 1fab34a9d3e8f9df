/*
 * Carries the outcome of a sign request: a message, a style string, a success flag, a sign status
 * and a URL for the signing user. It also holds two optional groups of details. The failure group
 * has a store description and links to open or update a store. The success group has a class name,
 * coach and user images, a user name and a URL for recording sports. Nothing here decides which
 * group is filled, so callers must null-check both.
 */
package com.renmera.coach.bean;

import com.renmera.net.model.CommonResponse;

public class CoachSignResponse extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String msg;
        private String style;
        /**
         * A boxed Boolean, so it can be null as well as true or false. Using it directly in an if
         * or with ! unboxes it and throws NullPointerException when it is null.
         * Boolean.TRUE.equals(getSuccess()) treats null as false.
         */
        private Boolean success;
        private String userSignUrl;
        /**
         * A string status kept apart from success. This class neither defines its values nor
         * relates it to the success flag.
         */
        private String signStatus;
        private FailDataBean failData;
        private SuccessDataBean successData;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public Boolean getSuccess() {
            return success;
        }

        public void setSuccess(Boolean success) {
            this.success = success;
        }

        public String getUserSignUrl() {
            return userSignUrl;
        }

        public void setUserSignUrl(String userSignUrl) {
            this.userSignUrl = userSignUrl;
        }

        public String getSignStatus() {
            return signStatus;
        }

        public void setSignStatus(String signStatus) {
            this.signStatus = signStatus;
        }

        public FailDataBean getFailData() {
            return failData;
        }

        public void setFailData(FailDataBean failData) {
            this.failData = failData;
        }

        public SuccessDataBean getSuccessData() {
            return successData;
        }

        public void setSuccessData(SuccessDataBean successData) {
            this.successData = successData;
        }

        /**
         * The store description and store links are unchecked strings, and failData stays null
         * unless setFailData is called.
         */
        public static class FailDataBean {
            private String storeDescribe;
            private String openStoreLinkUrl;
            private String updateStoreLinkUrl;

            public String getStoreDescribe() {
                return storeDescribe;
            }

            public void setStoreDescribe(String storeDescribe) {
                this.storeDescribe = storeDescribe;
            }

            public String getOpenStoreLinkUrl() {
                return openStoreLinkUrl;
            }

            public void setOpenStoreLinkUrl(String openStoreLinkUrl) {
                this.openStoreLinkUrl = openStoreLinkUrl;
            }

            public String getUpdateStoreLinkUrl() {
                return updateStoreLinkUrl;
            }

            public void setUpdateStoreLinkUrl(String updateStoreLinkUrl) {
                this.updateStoreLinkUrl = updateStoreLinkUrl;
            }
        }

        /**
         * The URL and image fields are unchecked strings, and successData stays null unless
         * setSuccessData is called.
         */
        public static class SuccessDataBean {
            private String className;
            private String coachImg;
            private String jumpRecordSportsUrl;
            private String userName;
            private String userImg;

            public String getJumpRecordSportsUrl() {
                return jumpRecordSportsUrl;
            }

            public void setJumpRecordSportsUrl(String jumpRecordSportsUrl) {
                this.jumpRecordSportsUrl = jumpRecordSportsUrl;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserImg() {
                return userImg;
            }

            public void setUserImg(String userImg) {
                this.userImg = userImg;
            }

            public String getCoachImg() {
                return coachImg;
            }

            public void setCoachImg(String coachImg) {
                this.coachImg = coachImg;
            }

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }
        }
    }
}
