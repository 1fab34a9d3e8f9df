/*
 * Adapts DeviceInfoCollector.getProcessInfo to the DataCollector interface by holding the Context
 * and ActivityManager it needs, so whoever calls collect needs no arguments. Instances come only
 * from create, and each collect call queries afresh with nothing cached.
 */
package cn.zenbedex.android.device.info;

import android.app.ActivityManager;
import android.content.Context;

import cn.zenbedex.android.core.concurrent.executor.DataCollector;

final class ActivityDataCollector implements DataCollector {

    private final Context context;
    private final ActivityManager activityManager;

    private ActivityDataCollector(Context context, ActivityManager activityManager)
    {
        this.context = context;
        this.activityManager = activityManager;
    }

    static ActivityDataCollector create(Context context, ActivityManager activityManager)
    {
        return new ActivityDataCollector(context, activityManager);
    }

    @Override
    public final Object collect()
    {
        return DeviceInfoCollector.getProcessInfo(this.context, this.activityManager);
    }
}
