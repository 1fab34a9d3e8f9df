package com.renmera.screenadaptation.util;

import android.app.Activity;
import android.view.View;

/**
 * 状态栏图标颜色：light 为 true 时状态栏是浅色底、深色图标，false 时深色底、白色图标。
 */
public class StatusBarFitUtil {

    public static void setWindowLightBar(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
