/*
 * Web page addresses, each built by prefixing a path to the H5 host. Because the fields are
 * static, the host is read once, when this class is first loaded.
 */
package com.renmera.qrscanner_business.opencode.constant;

import com.common.business.config.ConstantsCommonBusiness;

public class UserWebViewUrl {

    /**
     * Ends in "name=", so callers append the value directly. No encoding is applied to it here.
     */
    public static String openDoorSuccessUrl = ConstantsCommonBusiness.getH5Host() + "/multiple/land/doors/success.html?name=";  // 注意,后面跟参数
    public static String openDoorHelpUrl = ConstantsCommonBusiness.getH5Host() + "/render/prod/d/h/5q4dfg9/bMPgPumxLN.html";     // 开门界面的帮助文章URL
    public static String openDoorOpencodeUrl = ConstantsCommonBusiness.getH5Host() + "/mStation/?#/store?pdoor=1" ;
    public static String buyCardDetailUrl = ConstantsCommonBusiness.getH5Host() + "/mStation/mc/vip" ;

}
