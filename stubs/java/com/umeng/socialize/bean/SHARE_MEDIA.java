// Stand-in for Umeng share's SHARE_MEDIA (com.umeng.socialize.bean): the share targets, here the
// WeChat ones the app shares to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
