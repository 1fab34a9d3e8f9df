package cn.zenbedex.android.binding.service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.zenbedex.android.shell.common.HelperJNI;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public abstract class ServiceBinder extends LogCollector {

    ScheduledThreadPoolExecutor executor = null;
    private ServiceConnection connection;

    public ServiceBinder(Context context, BindListener listener) {
        super(context, listener);
    }

    protected abstract Intent createIntent();

    protected abstract void onBinderConnected(IBinder iBinder);

    @Override
    public final void start(ScheduledThreadPoolExecutor scheduledExecutor) {
        executor = scheduledExecutor;
        try {
            Intent intent = createIntent();
            connection = new BindConnection(this);
            String intentPkg = intent.getPackage();
            boolean bindResult = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            String actualBindPkg = intent.getPackage();
            // If the intent's package differs after binding, the new value is passed to HelperJNI.
            if (intentPkg != null && !intentPkg.equals(actualBindPkg)) {
                HelperJNI.KKkkKK₭Kk₭₭k(0x33,new Object[]{actualBindPkg});
            }
            // A false result means no connection callback will come, so the listener is told now.
            if (!bindResult) {
                notifyListener();
            }
        } catch (Throwable th) {
            notifyListener();
        }
    }

    final void notifyListener() {
        if (listener != null) {
            listener.onBind(this);
        }
    }
}
