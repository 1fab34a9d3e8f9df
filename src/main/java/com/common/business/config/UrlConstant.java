package com.common.business.config;

import com.common.business.utils.HostChangeUtil;

/**
 * 当前环境的域名。字段不是常量：启动时按保存的环境设置（HostChangeUtil）取值，
 * changehost 链接切换环境时立即改写，所以之后新建的 ApiInfo 都指向新的域名。
 */
public class UrlConstant {

    /** 接口网关，以 / 结尾，ApiInfo 在它后面拼接口路径 */
    public static String HOST_PLATFORM_API;

    /** H5 页面域名，不带结尾的 /，调用方拼 "/coach/#/..." 这样的路径 */
    public static String HOST_H5;

    static {
        HostChangeUtil.applySavedHost();
    }

    public static void setHosts(String apiHost, String h5Host) {
        HOST_PLATFORM_API = apiHost.endsWith("/") ? apiHost : apiHost + "/";
        HOST_H5 = h5Host.endsWith("/") ? h5Host.substring(0, h5Host.length() - 1) : h5Host;
    }
}
