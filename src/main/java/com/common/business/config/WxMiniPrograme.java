package com.common.business.config;

/**
 * 启动接口（init/weburl）下发的小程序配置项；Gson 解析目标，目前没有读取的字段。
 */
public class WxMiniPrograme {
}
