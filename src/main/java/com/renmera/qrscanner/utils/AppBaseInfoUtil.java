package com.renmera.qrscanner.utils;

import android.content.Context;

import com.renmera.sdk.common.utils.AppStatusUtils;
import com.renmera.sdk.common.utils.AppTypeUtil;

/**
 * 扫码模块取应用信息（同 AppTypeUtil、AppStatusUtils）。
 */
public class AppBaseInfoUtil {

    /** 是否用户端（本应用为教练端） */
    public static boolean isUserApp(Context context) {
        return AppTypeUtil.isUserApp(context);
    }

    public static String getVersionName(Context context) {
        return AppStatusUtils.getVersionName(context);
    }
}
