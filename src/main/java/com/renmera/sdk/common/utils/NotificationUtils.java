package com.renmera.sdk.common.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.renmera.sdk.common.config.SdkConfig;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 发系统通知：调用方在 func 里配置 builder，这里建渠道、分配通知 id 并发出。
 */
public class NotificationUtils {

    public static final String CHANNEL_ID = "renmera_default";
    public static final String CHANNEL_NAME = "消息通知";

    private static final AtomicInteger sNextId = new AtomicInteger(1);

    public interface Func1<R, T> {
        R call(T t);
    }

    /** 返回这条通知的 id */
    public static int notify(Func1<Void, NotificationCompat.Builder> func) {
        Context context = SdkConfig.getApplicationContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        func.call(builder);
        int id = sNextId.getAndIncrement();
        manager.notify(id, builder.build());
        return id;
    }
}
