package com.common.business.bean.user;

import com.common.business.bean.UserInfoBean;

import java.io.Serializable;

/**
 * 用户权益状态接口（findUserStatus）的返回。
 */
public class UserInfoStatusResponse implements Serializable {

    private UserInfoBean.UserInfoStatus data;

    public UserInfoBean.UserInfoStatus getData() {
        return data;
    }
}
