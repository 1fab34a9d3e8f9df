package cn.zenbedex.android.shell.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

/**
 * 选项未给出 partnerCode / appName 时的缺省值: 宿主清单 meta-data 中的同名项, 没有时 appName 取应用标签.
 */
public final class CommonDefaults {

    public static final String META_PARTNER_CODE = "partner_code";
    public static final String META_APP_NAME = "app_name";

    private CommonDefaults() {
    }

    public static String getDefaultPartnerCode(Context context) {
        return readMeta(context, META_PARTNER_CODE);
    }

    public static String getDefaultAppName(Context context) {
        String name = readMeta(context, META_APP_NAME);
        if (name == null && context != null) {
            CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
            name = label == null ? null : label.toString();
        }
        return name;
    }

    private static String readMeta(Context context, String key) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), android.content.pm.PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object value = meta == null ? null : meta.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (Throwable e) {
            return null;
        }
    }
}
