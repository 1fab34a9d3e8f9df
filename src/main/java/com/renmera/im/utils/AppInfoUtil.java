package com.renmera.im.utils;

import android.content.Context;

import com.renmera.sdk.common.utils.AppTypeUtil;

/**
 * IM 模块里判断当前是用户端还是教练端（同 AppTypeUtil.isUserApp）。
 */
public class AppInfoUtil {

    public static boolean isUserApp(Context context) {
        return AppTypeUtil.isUserApp(context);
    }
}
