// Stand-in for React Native's ReactContext: the app context plus the current host activity.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ReactContext extends ContextWrapper {

    private Activity mCurrentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        mCurrentActivity = activity;
    }

    /** Events sent to JS through getJSModule(RCTDeviceEventEmitter.class), oldest first: {name, data}. */
    public final java.util.List<Object[]> emittedEvents = new java.util.ArrayList<>();

    /** Only the device event emitter exists here; it records each event in emittedEvents. */
    @SuppressWarnings("unchecked")
    public <T> T getJSModule(Class<T> jsInterface) {
        if (jsInterface != com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter.class) {
            return null;
        }
        return (T) (com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter)
                (eventName, data) -> emittedEvents.add(new Object[]{eventName, data});
    }
}
