package com.renmera.im.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 应用内广播：action 为广播名，extras 随 Intent 带上；只发给本应用（setPackage）。
 */
public class BroadcastManager {

    private static volatile BroadcastManager sInstance;

    private final Context context;

    private BroadcastManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static BroadcastManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (BroadcastManager.class) {
                if (sInstance == null) {
                    sInstance = new BroadcastManager(context);
                }
            }
        }
        return sInstance;
    }

    public void sendBroadcast(String action) {
        sendBroadcast(action, null);
    }

    public void sendBroadcast(String action, Bundle extras) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.sendBroadcast(intent);
    }
}
