// Stand-in for React Native's DeviceEventManagerModule: only its RCTDeviceEventEmitter, the JS module
// through which native code sends events to the JS side (here they are kept on the ReactContext).
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {

    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
