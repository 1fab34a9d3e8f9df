/*
 * Registers the image bridge with React Native. createNativeModules returns an immutable
 * one-element list holding a FastImageViewModule built on the app context. createViewManagers
 * returns an immutable one-element list holding a new FastImageViewManager.
 */
package com.renmera.renmera_fast_image;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class FastImageViewPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext context) {
        return Collections.<NativeModule>singletonList(new FastImageViewModule(context));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.<ViewManager>singletonList(new FastImageViewManager());
    }
}
