package com.renmera.sdk.common.utils;

import android.content.Context;

import com.renmera.sdk.common.config.SdkConfig;

/**
 * 同一套基础库用在几个应用里（教练端、用户端、litta），按包名区分当前是哪个。
 */
public class AppTypeUtil {

    public static final String COACH_PACKAGE = "com.renmera.coach";

    public static boolean isCoachApp() {
        return SdkConfig.getApplicationContext().getPackageName().startsWith(COACH_PACKAGE);
    }

    public static boolean isLittaApp() {
        return SdkConfig.getApplicationContext().getPackageName().contains("litta");
    }

    /** 用户端：既不是教练端也不是 litta */
    public static boolean isUserApp(Context context) {
        String pkg = context.getPackageName();
        return !pkg.startsWith(COACH_PACKAGE) && !pkg.contains("litta");
    }
}
