/*
 * ARouter interceptor that gates two route paths on location access. For a matching path it takes
 * the top active activity. If the system location service is off, it shows a settings dialog and
 * interrupts the route. Otherwise it requests the location permission on the UI thread and decides
 * in that callback whether to continue. Any other path continues unchanged.
 */
package com.renmera.coach.interceptor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.common.business.dialog.CustomDialog;
import com.common.business.permission.LKPermissionConstant;
import com.common.business.permission.LkPermissionManager;
import com.renmera.map.manager.LKLocationManager;
import com.renmera.sdk.common.manager.AppManager;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.List;

public class LocationPermissionInterceptor implements IInterceptor {
    public static final String TAG = "LocationPermissionInterceptor";
    /**
     * Matched exactly against Postcard.getPath(); no other paths are checked.
     */
    String[] szPage = {"/openDoorCode/OpenCodeActivity", "/map/map"};

    @Override
    public void init(Context context) {
        LogUtils.e(TAG, "============rpc中的 LocationPermissionInterceptor 拦截器初始化了");
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        for (String page : szPage) {
            if (postcard.getPath().equals(page)) {
                LogUtils.e(TAG, " ============ 进行了拦截处理！path = " + page);
                Activity topActiveActivity = AppManager.getAppManager().getTopActiveActivity();
                // With no foreground activity there is nothing to show a dialog or request a
                // permission on, so the route is dropped.
                if (topActiveActivity == null) {
                    callback.onInterrupt(null);
                    return;
                }
                // The dialog has no cancel button, and its confirm opens the system location
                // settings with request code 10. The route is interrupted at once, without waiting
                // for the dialog.
                if (!LKLocationManager.getInstance().isOPen(topActiveActivity)) {
                    topActiveActivity.runOnUiThread(() -> {
                        CustomDialog customDialog = new CustomDialog(topActiveActivity, 0);
                        customDialog.show();
                        customDialog.setTitle("系统定位服务已关闭");
                        customDialog.setContent("乐刻运动需要您的位置信息，为您提供准确的服务");
                        customDialog.setConfirmText("去设置");
                        customDialog.showCancelButton(false);
                        customDialog.setConfirmListener((view, dialog) -> {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            topActiveActivity.startActivityForResult(intent, 10);
                        });
                    });
                    callback.onInterrupt(null);
                    return;
                }
                // Captured before the request: true when the permission was missing at this point.
                // In that case a later grant only starts a location fetch for this page and still
                // interrupts, so the user must navigate again. When the permission was already
                // held, the route continues.
                boolean isOpencodePermissonDenyFirst = !LkPermissionManager.checkHasPermission(topActiveActivity, LKPermissionConstant.LOCATION);
                topActiveActivity.runOnUiThread(() -> {
                    LkPermissionManager.requestPermission(topActiveActivity, new LkPermissionManager.PermissionResultCallBack() {
                        @Override
                        public void onGranted(List<String> permissionsList) {
                            if (!isOpencodePermissonDenyFirst) {
                                LogUtils.e(TAG, "已获取定位权限");
                                callback.onContinue(postcard);
                            } else {
                                LogUtils.e(TAG, "未获取定位权限");
                                LKLocationManager.getInstance().getLocation(page);
                                callback.onInterrupt(null);
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissionsList) {
                            LogUtils.e(TAG, "拒绝定位权限");
                            // The settings dialog appears only when the permission counts as
                            // always denied; in every case the route is interrupted.
                            if (LkPermissionManager.hasAlwaysDeniedPermission(topActiveActivity, LKPermissionConstant.LOCATION)) {
                                LkPermissionManager.showSettingDialog(topActiveActivity, "乐刻运动需要您的位置信息，为您提供准确的服务");
                            }
                            callback.onInterrupt(null);
                        }
                    }, LKPermissionConstant.LOCATION);
                });
                return;
            }
        }
        callback.onContinue(postcard);
    }
}
