package com.renmera.coach.router;

import android.app.Activity;

import com.common.business.router.UrlRouter;

/**
 * 教练端页面跳转：课程详情、学员主页等 RN 页面，统一交给 UrlRouter 打开。
 */
public class CoachRouter {

    private static final String RN_COACH_CLASS = "lekecoach://app.renmera.com/rn/router?component=coachClass&routerName=";
    private static final String WUKON_NAVIGATE = "lekecoach://app.renmera.com/wukon/navigateTo?url=";

    /** 打开一个 RN（或任意可路由的）链接 */
    public static void gotoRNActivity(Activity activity, String url) {
        new UrlRouter(activity).router(url);
    }

    /** 团课详情 */
    public static void gotoGroupDetail(Activity activity, String scheduleId, String day) {
        gotoRNActivity(activity, RN_COACH_CLASS + "GroupClassDetail&scheduleId=" + scheduleId + "&day=" + day);
    }

    /** 私教课详情 */
    public static void gotoPrivateCoachDetail(Activity activity, String appointId, String caseId) {
        gotoRNActivity(activity, RN_COACH_CLASS + "PtClassDetail&appointId=" + appointId + "&caseId=" + caseId);
    }

    /** 训练营课详情 */
    public static void gotoCampDetail(Activity activity, String scheduleId) {
        gotoRNActivity(activity, RN_COACH_CLASS + "CampClassDetail&scheduleId=" + scheduleId);
    }

    /** 学员主页 */
    public static void gotoStudentHome(Activity activity, String studentId) {
        gotoRNActivity(activity, WUKON_NAVIGATE + "PtStudentHome&id=" + studentId);
    }
}
