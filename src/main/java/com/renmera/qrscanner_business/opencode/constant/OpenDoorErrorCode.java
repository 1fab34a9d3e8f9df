/*
 * Integer codes for the reasons a door-opening attempt can fail, one per case, held as constants
 * for comparison with returned codes.
 */
package com.renmera.qrscanner_business.opencode.constant;

public class OpenDoorErrorCode {
    /**
     * This is the only code below 210000. The codes that follow run consecutively from 210000 to
     * 210008, so each value must stay distinct from the others.
     */
    public static final int NO_LOCATION_CODE= 209999;                 //定位权限被拒绝
    public static final int STORE_GUARD_ERROR_CODE = 210000;          //手环
    public static final int STORE_INFO_ERROR_CODE = 210001;           // 获取门店失败
    public static final int STORE_DIATANCE_TOO_FAR_ERROR_CODE = 210002;   // 不在该门店附近
    public static final int STORE_SUSPEND_ERROR_CODE = 210003;            // 门店停业
    public static final int STORE_IS_ABOUT_TO_OPEN_CODE = 210004;         // 门店即将开业
    public static final int STORE_GUARD_BAD_CODE = 210005;               // 门禁信息不好
    public static final int NOT_LEFIT_VIP_CODE = 210006;                 // 会员不合法
    public static final int NOT_LEFIT_STAFF_CODE = 210007;               // 员工不合法,
    public static final int CHEAP_USER_TO_HIGH_PRICE_CODE = 210008;      //使用高频功能的低频用户
}
