/*
 * getBottomStatusHeight reads the platform's navigation_bar_height dimension in pixels.
 * isNavigationBarExist scans the decor view's direct children for one whose resource entry name is
 * navigationBarBackground.
 */
package com.renmera.qrscanner_business.opencode.util;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public class VirtualBarUtil {

    private final static String NAVIGATION = "navigationBarBackground";


    public static int getBottomStatusHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int result = 0;
        int resourceId = context.getResources().getIdentifier(
                "navigation_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, so the height stays 0.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    public static boolean isNavigationBarExist(Activity activity) {

        ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
        if (vp != null) {
            for (int i = 0; i < vp.getChildCount(); i++) {
                vp.getChildAt(i).getContext().getPackageName();
                // -1 is View.NO_ID; skipping it keeps getResourceEntryName, which throws for an
                // unknown id, from being called on views without an id.
                if (vp.getChildAt(i).getId() != -1 && NAVIGATION.equals(activity.getResources()
                        .getResourceEntryName(vp.getChildAt(i).getId()))) {
                    return true;
                }
            }
        }
        return false;
    }

}
