package cn.zenbedex.android.binding.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.ScheduledThreadPoolExecutor;

final class BindConnection implements ServiceConnection {

    final ServiceBinder owner;

    BindConnection(ServiceBinder serviceBinder) {
        owner = serviceBinder;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        if (owner.executor == null) {
            owner.executor = new ScheduledThreadPoolExecutor(Runtime.getRuntime().availableProcessors());
        }
        owner.executor.submit(new ConnectedTask(this, componentName, iBinder));
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
    }
}
