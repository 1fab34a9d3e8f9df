// Stand-in for Huawei HMS Push's HmsMessaging (com.huawei.hms.push): switches that here only
// record their state; turning push on completes at once.
package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.Task;

public class HmsMessaging {

    private static final HmsMessaging INSTANCE = new HmsMessaging();

    private volatile boolean autoInitEnabled;
    private volatile boolean pushOn;

    public static HmsMessaging getInstance(Context context) {
        return INSTANCE;
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }

    public Task<Void> turnOnPush() {
        pushOn = true;
        return Task.done(null);
    }
}
