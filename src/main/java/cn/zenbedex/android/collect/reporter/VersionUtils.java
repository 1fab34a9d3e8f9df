package cn.zenbedex.android.collect.reporter;

import android.os.Build;

/**
 * 系统版本判断.
 */
final class VersionUtils {
    private VersionUtils() {}

    static boolean isSdkAtLeast(int level) {
        return Build.VERSION.SDK_INT >= level;
    }
}
