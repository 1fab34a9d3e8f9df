package cn.zenbedex.android.binding.service;

import android.content.ComponentName;
import android.os.IBinder;

final class ConnectedTask implements Runnable {

    private BindConnection connection;
    private ComponentName name;
    private IBinder binder;

    ConnectedTask(BindConnection connection, ComponentName componentName, IBinder iBinder) {
        this.connection = connection;
        this.name = componentName;
        this.binder = iBinder;
    }


    @Override
    public final void run() {
        // A failure while wrapping the binder or notifying still leads to an onBind callback when
        // a listener exists, so the caller is not left waiting.
        try {
            this.connection.owner.onBinderConnected(this.binder);
        } catch (Throwable th) {
            if (this.connection.owner.listener != null) {
                this.connection.owner.notifyListener();
            }
        } finally {
            // The listener has read what it needs, so the service is let go.
            this.connection.owner.context.unbindService(this.connection);
        }
    }
}
