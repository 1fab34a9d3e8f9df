package com.renmera.rn.utils;

import android.content.Context;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.renmera.sdk.common.config.SdkConfig;

/**
 * 向 RN 页面（JS）发送事件。RN 还没有启动时不发送。
 */
public class RNUtils {

    public static void sendEvent(String eventName, WritableMap params) {
        Context context = SdkConfig.getApplicationContext();
        if (!(context instanceof ReactApplication)) {
            return;
        }
        ReactContext reactContext = ((ReactApplication) context).getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        if (reactContext == null) {
            return;
        }
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }
}
