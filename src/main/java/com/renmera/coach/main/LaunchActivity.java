/*
 * Entry activity for incoming links. It takes the target route from the URI's url query parameter,
 * or falls back to the whole URI. If a task rooted at MainActivity is already running, it routes
 * straight there with UrlRouter. Otherwise it starts SplashActivity with the route in
 * splash_route_url. Either way it then finishes itself.
 */
package com.renmera.coach.main;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.business.base.BaseActivity;
import com.common.business.router.UrlRouter;
import com.renmera.coach.MainActivity;
import com.renmera.sdk.common.utils.LogUtils;

/**
 * 中间启动页面
 */

public class LaunchActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays empty when there is no URI. getQueryParameter can return null, and
        // TextUtils.isEmpty treats that the same as empty.
        String routePath = "";

        Uri uri = getIntent().getData();
        if (uri != null) {
            routePath = uri.getQueryParameter("url");
            LogUtils.e(TAG, "routePath == " + routePath);
            LogUtils.e(TAG, "uri.toString() == " + uri.toString());
        } else {
            LogUtils.e(TAG, "uri 是空的");
        }

        if (isLaunchedActivity(this, MainActivity.class)) {
            LogUtils.e(TAG, "isLaunchedActivity,app已启动");
            if (!TextUtils.isEmpty(routePath)) {
                new UrlRouter(this).router(routePath);
            } else if (uri != null) {
                new UrlRouter(this).router(uri.toString());
            }
        } else {
            LogUtils.e(TAG, "isLaunchedActivity,app未启动");
            // On a cold start the route is handed to the splash screen instead of being run now,
            // under the same priority: the parameter first, then the full URI.
            Intent intent = new Intent(this, SplashActivity.class);
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(routePath)) {
                bundle.putString("splash_route_url", routePath);
            } else if (uri != null) {
                bundle.putString("splash_route_url", uri.toString());
            }
            intent.putExtras(bundle);
            startActivity(intent);
        }
        // Finishes in both branches, so this activity never stays in the back stack.
        finish();


    }


    /**
     * Resolves MainActivity to its component and reports true only when some running task has that
     * component as its base activity. It returns false if the component cannot be resolved or
     * ActivityManager is unavailable.
     */
    private boolean isLaunchedActivity(Context context, Class<?> activity) {
        boolean isLaunched = false;
        // 传递一个Intent 寻找合适activity
        ComponentName component = new Intent(context, activity).resolveActivity(context.getPackageManager());
        if (component != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
            if (am != null) {
                // 获取正在运行的task
                for (ActivityManager.RunningTaskInfo taskInfo : am.getRunningTasks(10)) {
                    if (taskInfo.baseActivity.equals(component)) {
                        isLaunched = true;
                        break;
                    }
                }
            }
        }
        return isLaunched;
    }
}
