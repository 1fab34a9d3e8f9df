package com.common.business.bean.user;

import com.common.business.bean.UserInfoBean;

import java.io.Serializable;

/**
 * 登录、注册、绑定类接口的返回：data 为登录用户。
 */
public class UserInfoResult implements Serializable {

    private UserInfoBean data;

    public UserInfoBean getData() {
        return data;
    }

    public void setData(UserInfoBean data) {
        this.data = data;
    }
}
