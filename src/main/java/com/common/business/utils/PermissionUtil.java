package com.common.business.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 权限相关的跳转。
 */
public class PermissionUtil {

    /**
     * 打开本应用的系统设置详情页，用户可在那里打开被永久拒绝的权限。
     */
    public static void toApplicationDetailsSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
