package com.renmera.sdk.common.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.renmera.sdk.common.config.SdkConfig;

/**
 * 大块数据（平台列表等）的键值存储。原本用 MMKV（native 库），这里存到单独的
 * SharedPreferences 文件 "renmera_mmkv"，读写接口不变。
 */
public class MMKVManager {

    public static final String FILE_NAME = "renmera_mmkv";

    private static final MMKVManager INSTANCE = new MMKVManager();

    public static MMKVManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return SdkConfig.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** 没有存过时返回 "" */
    public String getString(String key) {
        return sp().getString(key, "");
    }

    public void setString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }
}
