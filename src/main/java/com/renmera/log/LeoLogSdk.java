package com.renmera.log;

import android.content.Context;

import com.renmera.log.storage.LogStorage;

/**
 * 日志 SDK 入口，Application 中 init 后可用。
 */
public class LeoLogSdk {

    private static Context sAppContext;
    private static LogOption sLogOption;

    public static void init(Context context, LogOption option) {
        sAppContext = context.getApplicationContext();
        sLogOption = option;
        LogStorage.changeStorage(option.getStorageName());
    }

    public static boolean available() {
        return sAppContext != null && sLogOption != null;
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static LogOption getLogOption() {
        return sLogOption;
    }
}
