package com.renmera.abtest;

import com.renmera.sdk.common.manager.SharedPreferencesManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * A/B 开关：服务端下发的开关表（{"开关名": true/false, ...}）经 saveAbConfig 存下，
 * 之后按名字读取，没有下发过的开关取调用方给的默认值。
 */
public class AbTestManager {

    private static final String KEY_PREFIX = "abtest_";

    public static Boolean getAbConfig(String key, Boolean defValue) {
        SharedPreferencesManager sp = SharedPreferencesManager.getInstance();
        String value = sp.getStringDefault(KEY_PREFIX + key, null);
        return value == null ? defValue : Boolean.valueOf(value);
    }

    /** 保存下发的开关表，非布尔值的项跳过 */
    public static void saveAbConfig(String json) throws JSONException {
        JSONObject config = new JSONObject(json);
        Iterator<String> keys = config.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = config.get(key);
            if (value instanceof Boolean) {
                SharedPreferencesManager.getInstance().setString(KEY_PREFIX + key, value.toString());
            }
        }
    }
}
