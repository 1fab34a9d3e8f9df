/*
 * Turns a notification tap into navigation. getIntentOfActionDoRoute builds an intent for this
 * IntentService carrying the route under path_route plus the given extras. onHandleIntent runs on
 * the worker thread: it first forwards all extras to LefitPushReceiver, then routes. With
 * MainActivity on the stack, the route goes straight to UrlRouter from the top activity; otherwise
 * SplashActivity starts with the route as splash_route_url.
 */
package com.renmera.coach.manager.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.common.business.router.UrlRouter;
import com.renmera.coach.MainActivity;
import com.renmera.coach.app.CoachApplication;
import com.renmera.coach.main.SplashActivity;
import com.renmera.sdk.common.manager.AppManager;
import com.renmera.sdk.common.utils.LogUtils;

import java.io.Serializable;

/**
 *
 * @desc 推送点击服务管理类（作用：真正的对路由地址进行跳转，等同于activity的 处理逻辑放到了一个Service里面）
 */
public class RenmeraPushIntentHandleService extends IntentService {

    public RenmeraPushIntentHandleService() {
        // IntentService uses this name for its worker thread; it is empty here.
        super("");
    }

    @Override
    protected void onHandleIntent( Intent intent) {
        //处理点击事件
        LogUtils.e("RenmeraPushIntentHandleService",  "onHandleIntent");
        if (intent != null) {
            // 点击回执：lkMsgId 交给 LefitPushReceiver 上报
            sendBroadcast(new Intent(this, LefitPushReceiver.class).putExtras(intent));
            handleActionDoRoute(intent.getExtras());
        }
    }


    public void handleActionDoRoute( Bundle bundle) {
        // 主页面已存在时直接路由跳转，否则从启动页打开
        if (AppManager.getAppManager().isHasStack(MainActivity.class)) {
            if (bundle != null) {
                // A missing or null path_route reads as "". For example, a push with no ext yields
                // RouteMeta(null) and then an empty route, which is still handed to the router.
                String pathRoute = bundle.getString("path_route", "");
                new UrlRouter(AppManager.getAppManager().getTopActiveActivity()).router(pathRoute,Intent.FLAG_ACTIVITY_NEW_TASK);

                LogUtils.e("RenmeraPushIntentHandleService",  CoachApplication.sAppContext == null?"null": "not null" + pathRoute);
            }
        } else {
            final Intent intent = new Intent(CoachApplication.sAppContext, SplashActivity.class);
            // Starting an activity from a Service context requires FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String pathRoute = "";
            if (bundle != null) {
                pathRoute = bundle.getString("path_route", "");
            }
            intent.putExtra("splash_route_url", pathRoute);
            this.startActivity(intent);
        }


    }



    /**
     * 构建启动本服务进行路由跳转的 Intent，context 为空时返回 null
     */
    public static Intent getIntentOfActionDoRoute(final RouteMeta routeMeta, Bundle bundle, Context mContext) {
        Intent intent = new Intent();

        if (mContext != null) {
            intent.setClass(mContext, RenmeraPushIntentHandleService.class);
            if (routeMeta != null) {
                // path_route is put before the bundle's extras, so a path_route key inside bundle
                // would replace this route.
                intent.putExtra("path_route", routeMeta.getPath());
            }
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }
        return null;

    }

    /**
     * Serializable wrapper for a route path; getIntentOfActionDoRoute copies the path into the
     * intent as a plain string.
     */
    public static class RouteMeta implements Serializable {
        /**
         * 路由地址
         */
        private String path;

        public RouteMeta(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
