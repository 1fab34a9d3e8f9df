/*
 * Relays a tapped-notification broadcast into the app. The extras that NotificationUtil.sendNotice
 * put on the intent (targetId and type) are re-sent through BroadcastManager under a user-app or
 * coach-app action, chosen by AppInfoUtil.isUserApp.
 */
package com.renmera.im.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renmera.im.utils.AppInfoUtil;
import com.renmera.im.utils.BroadcastManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class OnLineMessageReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this,context, intent);
        LogUtils.i("9999999999999999IM","OnLineMessageReceiver收到在线消息并发送广播到MainActivity接收");
         // Forwarded unchanged, and null if the intent carries no extras.
         Bundle  extras = intent.getExtras();
        if (AppInfoUtil.isUserApp(context)) {
            BroadcastManager.getInstance(context).sendBroadcast("user_online_message_broadcast", extras);
        } else {
            BroadcastManager.getInstance(context).sendBroadcast("coach_online_message_broadcast", extras);
        }
    }
}
