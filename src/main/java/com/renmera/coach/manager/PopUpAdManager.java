/*
 * Holds one public static flag, hasPop, shared process-wide and false by default.
 */
package com.renmera.coach.manager;

/**
 * @desc 首页弹窗广告管理类
 */
public class PopUpAdManager {


    public static boolean hasPop;


}
