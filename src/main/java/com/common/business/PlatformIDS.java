package com.common.business;

/**
 * 第三方平台的应用 ID。发布时由打包配置替换成真实值，这里只放占位值。
 */
public class PlatformIDS {
    /** 微信开放平台：登录、分享 */
    public static final String WX_APPID_RELEASE = "YOUR_WX_APPID";
    public static final String WX_APPSECRET_RELEASE = "YOUR_WX_APPSECRET";
    /** 微信支付使用的应用 */
    public static final String WX_PAY_APPID_RELEASE = "YOUR_WX_PAY_APPID";
}
