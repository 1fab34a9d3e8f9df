/*
 * Holds the addresses the coach app opens. Most are web pages built by appending a route to the H5
 * host from ConstantsCommonBusiness, while a few are in-app deep-link URIs with a custom scheme or
 * a fixed external page. Each field is static and is built once when the class initializes, so a
 * later host change is not reflected unless a non-final field is reassigned.
 */
package com.renmera.coach.api;

import com.common.business.config.ConstantsCommonBusiness;

/**
 * Fields without final can be overwritten at run time by any caller. H5_STUDENT_SIGN_URL is a
 * format string whose two %s slots take coachId and then time through String.format.
 */
public class WebVewUrl {


    //////////////////////////////////////////H5部分//////////////////////////////////////////

    //我的
    public static String H5_URL_MINE = ConstantsCommonBusiness.getH5Host() + "/coach/#/coach/personalCenter/personalCenter";
    //教练行程
    public static String H5_URL_COACH_TRIP = ConstantsCommonBusiness.getH5Host() + "/coach/#/coach/index/todo";
    //首页-首页-团课预约
    public static String H5_URL_GROUP = ConstantsCommonBusiness.getH5Host() + "/coach/#/coach/order/group";
    //私教私教预约
    public static String H5_URL_PRIVATE_COACH = ConstantsCommonBusiness.getH5Host() + "/coach/#/coach/index/orderPrivateCoach";
    //首页-首页-精品团课
    public static String H5_URL_GROUP_BOUTIQUE = ConstantsCommonBusiness.getH5Host() + "/coach/#/coach/order/league";
    //首页-快捷功能-扫一扫
    public static String H5_URL_FUNCTION_SCAN = "lekecoach://app.fitness.example/platform/qrcode";
    //首页-快捷功能-开门码
    public static String H5_URL_FUNCTION_OPEN_DOOR = "lekecoach://app.fitness.example/openDoorCode/OpenCodeActivity";
    //首页-快捷功能-本月训练
    public static String H5_URL_FUNCTION_TRAINING = ConstantsCommonBusiness.getH5Host() + "/render/prod/d/h/mji7nqk/FInCBMnLQZ.html";
    //首页-快捷功能-海报中心
    public static String H5_URL_FUNCTION_POSTER = ConstantsCommonBusiness.getH5Host() + "/coach/#/coach/activity/posterCenter";
    //首页-快捷功能-课程商城
    public static String H5_URL_FUNCTION_MARKET = ConstantsCommonBusiness.getH5Host() + "/render/prod/d/h/0h1sjiw/JbMiinFHVg.html?lk-tenantid=1";
    //首页- 安排课程
    public static String RN_URL_ARRANGE_CLASS = "lekecoach://app.fitness.example/rn/router?component=coachClass&routerName=Schedule";
    public static String H5_URL_ARRANGE_CLASS = ConstantsCommonBusiness.getH5Host() + "/coach/#/coach/personalCenter/teachTime";
    public static String H5_URL_ADD_CLASS = ConstantsCommonBusiness.getH5Host() + "/coach/#/coach/private/selectStudent";
    /**
     * Uses the same route as H5_URL_GROUP_BOUTIQUE, so both open the same page.
     */
    public static String H5_URL_CLSSS_CAMP = ConstantsCommonBusiness.getH5Host() + "/coach/#/coach/order/league";
    public static String H5_URL_CLSSS_COACH = ConstantsCommonBusiness.getH5Host() + "/coach/#/coach/order/studentList";
    //首页-轮播图-欢迎页
    public static String H5_URL_COACH_WELCOME = ConstantsCommonBusiness.getH5Host() + "/multiple/coach/settled.html";
    //测评-求撸
    public static String H5_URL_SEEK = "http://mp.weixin.qq.com/mp/homepage?__biz=MzI2OTIxNjEwMw==&hid=3&sn=b2f3ecbb1cec69a5013f49bdeda9e368#wechat_redirect";

    //学员端萤火虫签到页面
    public static final String H5_STUDENT_SIGN_URL = ConstantsCommonBusiness.getH5Host() + "/promotion/monthly.html#/index?coachId=%s&time=%s";
    //分享课程之前的H5
    public static final String H5_URL_SHARE_CLASS = ConstantsCommonBusiness.getH5Host() + "/lePtCoach/aboutClass";
    //预约课程列表
    public static final String H5_URL_APPOINT_LIST = ConstantsCommonBusiness.getH5Host() + "/coach/#/coach/appoint/list";

}
