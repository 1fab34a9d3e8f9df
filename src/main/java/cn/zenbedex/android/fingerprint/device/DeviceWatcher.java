package cn.zenbedex.android.fingerprint.device;

import android.content.Context;

import cn.zenbedex.android.core.receiver.NetworkChangeReceiver;

/**
 * 上报成功后开始跟随设备的网络变化 (NetworkChangeReceiver), 只启动一次.
 */
public final class DeviceWatcher {

    private static final DeviceWatcher INSTANCE = new DeviceWatcher();

    private boolean started;

    public static DeviceWatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void start(Context context) {
        if (started || context == null) {
            return;
        }
        started = true;
        NetworkChangeReceiver.register(context);
    }
}
