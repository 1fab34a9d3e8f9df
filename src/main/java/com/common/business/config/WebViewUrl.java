package com.common.business.config;

/**
 * 服务端下发的 H5 地址（启动时由 init/weburl 接口写入）。
 */
public class WebViewUrl {

    /** 协议页地址 */
    public static String protocol;
}
