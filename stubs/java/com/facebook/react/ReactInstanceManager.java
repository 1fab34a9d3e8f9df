// Stand-in for React Native's ReactInstanceManager. There is no JS engine here: it creates the native
// modules of the registered packages (so they can be called by name as the JS side would call them)
// and tracks the host activity's lifecycle.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {

    private final ReactApplicationContext mReactContext;
    private final List<ReactPackage> mPackages;
    private List<NativeModule> mNativeModules;
    private Activity mCurrentActivity;

    ReactInstanceManager(Context context, List<ReactPackage> packages) {
        mReactContext = new ReactApplicationContext(context);
        mPackages = packages == null ? new ArrayList<ReactPackage>() : packages;
    }

    public ReactApplicationContext getCurrentReactContext() {
        return mReactContext;
    }

    public List<ReactPackage> getPackages() {
        return mPackages;
    }

    /** The module whose getName() is the given name, as JS's NativeModules[name]; null if none. */
    public NativeModule getNativeModule(String name) {
        if (mNativeModules == null) {
            mNativeModules = new ArrayList<>();
            for (ReactPackage reactPackage : mPackages) {
                mNativeModules.addAll(reactPackage.createNativeModules(mReactContext));
            }
        }
        for (NativeModule module : mNativeModules) {
            if (module.getName().equals(name)) {
                return module;
            }
        }
        return null;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void onHostResume(Activity activity) {
        mCurrentActivity = activity;
        mReactContext.setCurrentActivity(activity);
    }

    public void onHostPause(Activity activity) {
    }

    public void onHostDestroy(Activity activity) {
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
            mReactContext.setCurrentActivity(null);
        }
    }
}
