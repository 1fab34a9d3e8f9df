package com.common.business.bean.user;

import com.common.business.bean.UserInfoBean;

import java.io.Serializable;

/**
 * 用户详情接口的返回：data.user_info。
 */
public class UserMessageResult implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private UserInfoBean.UserInfoDetail user_info;

        public UserInfoBean.UserInfoDetail getUser_info() {
            return user_info;
        }
    }
}
