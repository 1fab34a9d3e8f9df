package com.renmera.sdk.common.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.renmera.sdk.common.config.SdkConfig;

/**
 * App 级的键值存储，保存在 SharedPreferences 文件 "renmera_sp" 中。
 */
public class SharedPreferencesManager {

    public static final String SP_NAME = "renmera_sp";

    private static volatile SharedPreferencesManager sInstance;

    public static SharedPreferencesManager getInstance() {
        if (sInstance == null) {
            synchronized (SharedPreferencesManager.class) {
                if (sInstance == null) {
                    sInstance = new SharedPreferencesManager();
                }
            }
        }
        return sInstance;
    }

    private SharedPreferences sp() {
        return SdkConfig.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return sp().getString(key, "");
    }

    public String getStringDefault(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public void setString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public int getInteger(String key) {
        return sp().getInt(key, -1);
    }

    public int getIntegerOrZero(String key) {
        return sp().getInt(key, 0);
    }

    public int getIntegerDefault(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public void setInteger(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return sp().getLong(key, 0L);
    }

    public void setLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }
}
