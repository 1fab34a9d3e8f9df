/*
 * Opens store-related screens. The three goStoreDetail overloads put the store id into a Bundle as
 * a String and route to the store detail path, optionally asking for the course list.
 * goToOpenCodeActivity first sends users who are not logged in to the login route and only then
 * starts OpenCodeActivity with the supplied extras. Each method does nothing when the context or
 * activity is null, apart from the login redirect.
 */
package com.renmera.qrscanner_business.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.renmera.qrscanner_business.opencode.OpenCodeActivity;

public class ContextUtilsApp {
    public static final String TAG="ContextUtils";

    /**
     * 进入场馆主页
     */
    public static void goStoreDetail(Context activity, int storeId){
        if (activity != null){
            Bundle bundle = new Bundle();
            // Concatenating with "" turns the int into its decimal String, so receivers always
            // read "storeId" as a String, e.g. 42 becomes "42".
            bundle.putString("storeId",""+storeId);
            RouterHelper.goRouter(activity, "/physicalStore/physicalStoreEnter", bundle);
        }
    }
    public static void goStoreDetail(Context activity, int storeId, boolean isGotoCourseList){
        if (activity != null){
            Bundle bundle = new Bundle();
            bundle.putString("storeId",""+storeId);
            // Adds a boolean extra under "gotocourselist" next to the same String "storeId" key
            // the other overloads use.
            bundle.putBoolean("gotocourselist",isGotoCourseList);
            RouterHelper.goRouter(activity, "/physicalStore/physicalStoreEnter", bundle);
        }
    }
    public static void goStoreDetail(Context activity, String storeId){
        if (activity != null){
            Bundle bundle = new Bundle();
            // With a null storeId, Java string concatenation produces the text "null" instead of a
            // null extra.
            bundle.putString("storeId",""+storeId);
            RouterHelper.goRouter(activity, "/physicalStore/physicalStoreEnter", bundle);
        }
    }

    /**
     * 跳转OpenCodeActivity
     * @param bundle 参数
     */
    public static void goToOpenCodeActivity(Activity activity, Bundle bundle) {
        // The login check runs before the null check on activity, so a logged-out user is
        // redirected to login even when activity is null.
        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(activity, "");
            return;
        }
        if (activity != null) {
            Intent intent = new Intent(activity, OpenCodeActivity.class);
            // Intent.putExtras needs a non-null bundle here.
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
}
