package cn.zenbedex.android.fingerprint.device;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 跟踪宿主是否在前台: 已启动 (started) 未停止的 Activity 数.
 */
public final class LifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private static volatile int startedCount;

    public static boolean isForeground() {
        return startedCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
