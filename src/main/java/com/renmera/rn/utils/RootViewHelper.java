package com.renmera.rn.utils;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.facebook.react.ReactRootView;

/**
 * 预加载用的 React 根视图：启动页同意隐私后挂到页面上，页面暂停时摘下，全局只保留一个。
 */
public class RootViewHelper {

    private static final RootViewHelper INSTANCE = new RootViewHelper();

    private ReactRootView mReactRootView;

    public static RootViewHelper getInstance() {
        return INSTANCE;
    }

    public ReactRootView getReactRootView(Activity activity) {
        if (mReactRootView == null) {
            mReactRootView = new ReactRootView(activity.getApplicationContext());
        }
        return mReactRootView;
    }

    public void addView(ViewGroup container, ReactRootView rootView) {
        if (container == null || rootView == null) {
            return;
        }
        detach(rootView);
        container.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void detachView() {
        detach(mReactRootView);
    }

    private static void detach(ReactRootView rootView) {
        if (rootView == null) {
            return;
        }
        ViewParent parent = rootView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(rootView);
        }
    }
}
