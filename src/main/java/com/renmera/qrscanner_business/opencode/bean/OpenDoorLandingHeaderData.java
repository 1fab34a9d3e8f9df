package com.renmera.qrscanner_business.opencode.bean;

public class OpenDoorLandingHeaderData {
    /**
     * Starts false, so an unset header reads as a failed open.
     */
    public boolean openSuccess;      // true ------ 成功   false ------  失败
    public String title;             // 标题
    public String btnJumpUrl;  //跳转地址
    public String subTitle;        // 副标题
    public String btnText;     // 按钮文言
}
