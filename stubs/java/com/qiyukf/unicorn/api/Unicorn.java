// Stand-in for NetEase Qiyu customer service's Unicorn (com.qiyukf.unicorn.api), not served by
// Maven Central. There is no Qiyu session here: the notification switch is only recorded and
// there is no cache to clear.
package com.qiyukf.unicorn.api;

public class Unicorn {

    private static volatile boolean notificationOn = true;

    private Unicorn() {
    }

    public static void toggleNotification(boolean on) {
        notificationOn = on;
    }

    public static void clearCache() {
    }
}
