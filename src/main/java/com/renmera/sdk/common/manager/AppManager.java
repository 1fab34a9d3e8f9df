package com.renmera.sdk.common.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity 栈管理。Application 通过生命周期回调把每个 Activity 放进栈、移出栈，并记录最上层可见的那个。
 */
public class AppManager {

    public static Stack<Activity> activityStack = new Stack<>();

    private static final AppManager INSTANCE = new AppManager();

    private Activity topActiveActivity;

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
        if (topActiveActivity == activity) {
            topActiveActivity = activityStack.isEmpty() ? null : activityStack.lastElement();
        }
    }

    public void setTopActiveActivity(Activity activity) {
        topActiveActivity = activity;
    }

    public Activity getTopActiveActivity() {
        return topActiveActivity;
    }

    public boolean isHasStack(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
    }
}
