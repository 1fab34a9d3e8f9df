package com.common.business.config;

import java.io.Serializable;

/**
 * 服务端随页面地址一起下发的微信小程序配置：小程序原始 id 和页面路径（见 WechatXCXUtils.gotoWechat）。
 */
public class WxMiniPrograme implements Serializable {

    private String appId;
    private String path;

    public String getAppId() {
        return appId;
    }

    public String getPath() {
        return path;
    }
}
