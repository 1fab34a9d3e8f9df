package com.renmera.share.bean;

import java.io.Serializable;

/**
 * 一次分享的内容：链接分享用 shareUrl，图片分享用 imageUrl（网络地址或本地文件路径），小程序分享用 wxminiProgramParamsBean。
 */
public class ShareTemp implements Serializable {

    public String shareUrl;
    public String imageUrl;
    public String shareTitle;
    public String content;
    public WXMINIProgramParamsBean wxminiProgramParamsBean;

    public static class WXMINIProgramParamsBean implements Serializable {
        /** 低版本微信打开的网页 */
        public String wxMiniProWebPageUrl;
        /** 小程序原始 id */
        public String wxMiniProUserName;
        public String wxMiniProPath;
        public String wxMiniProImageUrl;
        public boolean wxMiniProShareTicket;
        /** 0 正式版，1 开发版，2 体验版 */
        public int wxMiniProType;
    }
}
