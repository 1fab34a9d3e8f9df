// Stand-in for the Getui push SDK's PushService (com.igexin.sdk), the SDK's long-lived service an
// app declares and extends. Here there is no connection to keep: it only stays started.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
