package com.renmera.coach.router;

import android.app.Activity;

import com.common.business.router.UrlRouter;

/**
 * 教练端课程相关页面（均为 RN 页面）的跳转。
 */
public class CoachRouter {

    private static final String RN_COACH_CLASS = "coachapp://app.example/rn/router?component=coachClass&routerName=";
    private static final String WUKON_NAVIGATE = "lekecoach://app.renmera.com/wukon/navigateTo?url=";

    public static void gotoRNActivity(Activity activity, String url) {
        new UrlRouter(activity).router(url);
    }

    /** 团课详情 */
    public static void gotoGroupDetail(Activity activity, String scheduleId, String day) {
        gotoRNActivity(activity, RN_COACH_CLASS + "GroupClassDetail&scheduleId=" + scheduleId + "&day=" + day);
    }

    /** 私教课详情，caseId 为训练方案 id（可为空串） */
    public static void gotoPrivateCoachDetail(Activity activity, String appointId, String caseId) {
        gotoRNActivity(activity, RN_COACH_CLASS + "PtClassDetail&appointId=" + appointId + "&caseId=" + caseId);
    }

    /** 训练营详情 */
    public static void gotoCampDetail(Activity activity, String scheduleId) {
        gotoRNActivity(activity, RN_COACH_CLASS + "CampClassDetail&scheduleId=" + scheduleId);
    }

    /** 学员主页（与私教卡片头像的链接相同） */
    public static void gotoStudentHome(Activity activity, String studentId) {
        gotoRNActivity(activity, WUKON_NAVIGATE + "PtStudentHome&id=" + studentId);
    }
}
