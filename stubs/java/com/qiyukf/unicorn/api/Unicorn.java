// Stand-in for NetEase Qiyu customer service's Unicorn (com.qiyukf.unicorn.api), not served by
// Maven Central. There is no Qiyu session here: the notification switch is only recorded, there is
// no cache to clear, and the service screen (ServiceMessageActivity) shows what it was opened with.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.content.Intent;

public class Unicorn {

    private static volatile boolean notificationOn = true;

    private Unicorn() {
    }

    public static void toggleNotification(boolean on) {
        notificationOn = on;
    }

    public static void clearCache() {
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        context.startActivity(new Intent(context, ServiceMessageActivity.class)
                .putExtra(ServiceMessageActivity.EXTRA_TITLE, title)
                .putExtra(ServiceMessageActivity.EXTRA_SOURCE, source));
    }
}
