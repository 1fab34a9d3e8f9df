// Stand-in for the Getui push SDK's GTIntentService (com.igexin.sdk): the service an app extends
// to receive its client id and push messages. It turns the intents it is started with into the
// callbacks: ACTION_CLIENT_ID (sent by PushManager) and ACTION_MESSAGE, by which a run delivers a
// pass-through message: startService(new Intent(context, <the app's service>)
// .setAction(ACTION_MESSAGE).putExtra(EXTRA_PAYLOAD, bytes)), optionally with EXTRA_TASK_ID and
// EXTRA_MESSAGE_ID. Callbacks run on a worker thread, as with the real SDK.
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends IntentService {

    public static final String ACTION_CLIENT_ID = "com.igexin.sdk.action.CLIENT_ID";
    public static final String ACTION_MESSAGE = "com.igexin.sdk.action.MESSAGE";
    public static final String EXTRA_CLIENT_ID = "clientid";
    public static final String EXTRA_PAYLOAD = "payload";
    public static final String EXTRA_TASK_ID = "taskid";
    public static final String EXTRA_MESSAGE_ID = "messageid";

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Context context = getApplicationContext();
        if (ACTION_CLIENT_ID.equals(intent.getAction())) {
            onReceiveServicePid(context, Process.myPid());
            onReceiveClientId(context, intent.getStringExtra(EXTRA_CLIENT_ID));
            onReceiveOnlineState(context, true);
        } else if (ACTION_MESSAGE.equals(intent.getAction())) {
            onReceiveMessageData(context, new GTTransmitMessage(intent.getStringExtra(EXTRA_TASK_ID),
                    intent.getStringExtra(EXTRA_MESSAGE_ID), intent.getByteArrayExtra(EXTRA_PAYLOAD)));
        }
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}
