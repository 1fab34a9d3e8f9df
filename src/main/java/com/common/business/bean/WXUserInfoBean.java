package com.common.business.bean;

import java.io.Serializable;

/**
 * 微信 sns/userinfo 接口返回的用户资料，用于微信登录、绑定和补全信息。
 */
public class WXUserInfoBean implements Serializable {

    public String unionid;
    private String nickname;
    private String headimgurl;
    /** 1 男，2 女，0 未知 */
    private int sex;

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
