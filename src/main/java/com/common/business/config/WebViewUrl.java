package com.common.business.config;

/**
 * 启动时从服务端下发的 H5 地址，下发前为空。
 */
public class WebViewUrl {
    public static String protocol = "";
}
