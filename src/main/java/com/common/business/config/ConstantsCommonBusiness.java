package com.common.business.config;

/**
 * 业务公共常量与开关。
 */
public class ConstantsCommonBusiness {

    /** 支付宝授权结果 map 中 targetId 的 key */
    public static final String ALITARGETID = "targetId";

    /** 支付宝授权结果 map 中 clientId 的 key */
    public static final String ALICLIENTID = "clientId";

    /** 是否提供支付宝授权登录/绑定入口 */
    public static boolean needAliAuth = true;

    /** 自动登录时是否用 "leokey" 加密密码 */
    public static boolean needEncrypt = false;

    /**
     * 当前环境的 H5 域名（不带结尾的 /）。
     */
    public static String getH5Host() {
        return UrlConstant.HOST_H5;
    }
}
