package com.common.business.bizenum;

/**
 * 微信回调（WXEntryActivity）通过 EWXEvent 发出的结果。code 与微信 SDK 的 BaseResp.ErrCode 一致。
 */
public enum WXActionEnum {
    ACTION_OK(0, "成功"),
    ACTION_USER_CANCEL(-2, "用户取消"),
    ACTION_AUTH_DENIED(-4, "用户拒绝授权"),
    /** 拿到微信用户信息，需要继续登录 */
    ACTION_WX_LOGIN(1, "微信登录"),
    /** 微信绑定成功 */
    ACTION_WX_BIND(2, "微信绑定成功");

    private final int code;
    private final String desc;

    WXActionEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
