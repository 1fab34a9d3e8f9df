package com.renmera.coach.app;

import com.renmera.coach.bean.CoachInfoBean;

/**
 * 进程内共享的教练信息：首页拉到的教练基础信息、是否驻场教练。
 */
public class Global {

    private static CoachInfoBean.DataBean.BaseInfoBean sCoachInfo;
    private static boolean sIsStandingCoach;

    public static void saveCoachBaseInfo(CoachInfoBean.DataBean.BaseInfoBean coachInfo) {
        sCoachInfo = coachInfo;
    }

    /** 没拉到教练信息时为 null */
    public static CoachInfoBean.DataBean.BaseInfoBean getCoachInfo() {
        return sCoachInfo;
    }

    public static void setIsStandingCoach(boolean isStandingCoach) {
        sIsStandingCoach = isStandingCoach;
    }

    public static boolean isStandingCoach() {
        return sIsStandingCoach;
    }
}
