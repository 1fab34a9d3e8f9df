package com.common.business.bean;

import java.io.Serializable;

/**
 * 登录接口返回的用户信息；登录后由 UserInfoManager 保存，userInfoDetail 由用户详情接口补充。
 */
public class UserInfoBean implements Serializable {

    private String user_id;
    private String phone;
    private String sso_token;
    /** 登录成功后展示的提示语 */
    private String alert_detail;
    /** 本次登录是否刚注册 */
    private boolean just_register;
    /** 微信登录后是否需要补全手机号等信息 */
    private boolean need_fill_wechat;
    /** 是否需要验证码登录 */
    private boolean need_code_login;
    private UserInfoDetail userInfoDetail;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSso_token() {
        return sso_token;
    }

    public String getAlert_detail() {
        return alert_detail;
    }

    public boolean isJust_register() {
        return just_register;
    }

    public boolean isNeed_fill_wechat() {
        return need_fill_wechat;
    }

    public boolean isNeed_code_login() {
        return need_code_login;
    }

    public UserInfoDetail getUserInfoDetail() {
        return userInfoDetail;
    }

    public void setUserInfoDetail(UserInfoDetail userInfoDetail) {
        this.userInfoDetail = userInfoDetail;
    }

    /**
     * 用户详情（用户详情接口的 user_info）。
     */
    public static class UserInfoDetail implements Serializable {
        private String id;
        private String user_name;
        private String real_name;
        private String phone;
        private String sex;
        private String created_at;
        /** 教练信息，非教练账号为空 */
        private CoachInfoBean coach_info;

        public String getId() {
            return id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getPhone() {
            return phone;
        }

        public String getSex() {
            return sex;
        }

        public String getCreated_at() {
            return created_at;
        }

        public CoachInfoBean getCoach_info() {
            return coach_info;
        }

        public static class CoachInfoBean implements Serializable {
            private String id;
            private String head_img;

            public String getId() {
                return id;
            }

            public String getHead_img() {
                return head_img;
            }
        }
    }

    /**
     * 用户权益状态（findUserStatus 接口），登录流程中与用户信息一起保存。
     */
    public static class UserInfoStatus implements Serializable {
    }
}
