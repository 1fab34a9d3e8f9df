package cn.zenbedex.android.device.info;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Defers activity collection until produce, passing the captured context and ActivityManager on
 * every call.
 */
final class ActivityManagerProvider implements DeviceInfoCollector2.Producer {

    private final Context context;
    private final ActivityManager activityManager;

    private ActivityManagerProvider(Context context,ActivityManager a){
        this.context = context;
        this.activityManager = a;
    }

    static ActivityManagerProvider create(Context context,ActivityManager a){
        return new ActivityManagerProvider(context,a);
    }

    @Override
    public final Object produce() {
        return DeviceInfoCollector.getRunningProcesses(context,activityManager);
    }
}
