// Stand-in for the vivo push SDK's PushClient (com.vivo.push), not served by Maven Central. Push
// is available only when a run gives the setting "vivo.regid" (a Java system property), as on a
// vivo device: turning push on then answers state 0 and getRegId returns that id; otherwise it
// answers 101 (not supported) and there is no id.
package com.vivo.push;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.push.util.VivoPushException;

public class PushClient {

    public static final String SETTING_REG_ID = "vivo.regid";

    private static final PushClient INSTANCE = new PushClient();

    private volatile boolean initialized;

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public void initialize() throws VivoPushException {
        initialized = true;
    }

    public void turnOnPush(IPushActionListener listener) {
        boolean supported = initialized && !TextUtils.isEmpty(System.getProperty(SETTING_REG_ID));
        listener.onStateChanged(supported ? 0 : 101);
    }

    public String getRegId() {
        return initialized ? System.getProperty(SETTING_REG_ID) : null;
    }
}
