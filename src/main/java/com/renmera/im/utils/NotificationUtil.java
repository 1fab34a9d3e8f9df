/*
 * Posts local chat notifications and keeps the switch that decides whether to show them.
 * sendNotice builds a broadcast intent aimed at OnLineMessageReceiver and wraps it in a
 * PendingIntent keyed by conversation. It then hands a builder callback to NotificationUtils, so
 * tapping the notification fires that broadcast. needNotification and setNeedNotification share
 * the "need_notification" preference, which only matters outside the user app.
 */
package com.renmera.im.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.renmera.im.R;
import com.renmera.im.receiver.OnLineMessageReceiver;
import com.renmera.sdk.common.manager.SharedPreferencesManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.NotificationUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class NotificationUtil {

    public static void sendNotice(Context context, final String title, final CharSequence content, String targetId, String type) {
        LogUtils.d("NotificationUtil", "content:" + content);
        Intent intent = new Intent(context, OnLineMessageReceiver.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("type", type);
        // Example: targetId "42" and type "group" hash the text "42:group". Repeat notices for
        // that conversation therefore share one request code, and with FLAG_UPDATE_CURRENT the
        // newest extras replace the old ones.
        int requestCode = (targetId + ":" + type).hashCode();
        PushAutoTrackHelper.hookIntentGetBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The request code is derived from targetId and type, so each conversation gets its own
        // PendingIntent, and the flags decide how its extras are handled.
        PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pi, context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent finalPi = pi;
        NotificationUtils.notify(new NotificationUtils.Func1<Void, NotificationCompat.Builder>() {
            @Override
            public Void call(NotificationCompat.Builder builder) {
                // Auto-cancel removes the notification once it is tapped; DEFAULT_ALL turns on the
                // default sound, vibration and lights.
                builder.setContentTitle(title).setSmallIcon(R.mipmap.ic_launcher).setContentText(content).setAutoCancel(true).setDefaults(NotificationCompat.DEFAULT_ALL).setContentIntent(finalPi);
                return null;
            }
        });
    }

    public static boolean needNotification(Context context) {
        // The user app always notifies; only the other app reads the stored preference, which
        // setNeedNotification writes.
        if (AppInfoUtil.isUserApp(context)) {
            return true;
        } else {
            boolean need = SharedPreferencesManager.getInstance().getBoolean("need_notification");
            LogUtils.d("NotificationUtil", "need:" + need);
            return need;
        }
    }

    public static void setNeedNotification(boolean needNotification) {
        SharedPreferencesManager.getInstance().setBoolean("need_notification", needNotification);
    }
}
