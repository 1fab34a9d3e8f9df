/*
 * Defers a device-state lookup: create() stores the context, and every collect() call passes it to
 * DeviceInfoCollector.getDeviceState, letting any Throwable propagate to the caller.
 */
package cn.zenbedex.android.device.info;

import android.content.Context;

import cn.zenbedex.android.core.concurrent.executor.DataCollector;

final class ContextHandler implements DataCollector {
    private final Context mContext;

    @Override
    public final Object collect() throws Throwable {
        return DeviceInfoCollector.getDeviceState(mContext);
    }

    private ContextHandler(Context context) {
        mContext = context;
    }

    static ContextHandler create(Context context) {
        return new ContextHandler(context);
    }
}
