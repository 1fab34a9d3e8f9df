/*
 * React Native module registered as WukonSystem that hands JavaScript fixed app details: a
 * version, an SDKVersion and a nested host map holding the appId.
 */
package com.renmera.coach.bridge;

import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

public class WukonSystem extends ReactContextBaseJavaModule {
    @Override
    public String getName() {
        return "WukonSystem";
    }

    /**
     * Blocking synchronous, so the JavaScript caller receives the map directly on return instead
     * of through a promise.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public WritableMap getAppBaseInfo() {
        WritableMap map = new WritableNativeMap();
        map.putString("version", "4.37.5");
        map.putString("SDKVersion", "2.11.0");
        WritableMap hostMap = new WritableNativeMap();
        hostMap.putString("appId", "com.renmera.coach");
        map.putMap("host", hostMap);
        return map;
    }
}
