package com.renmera.log.utils;

import com.renmera.log.storage.LogStorage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组装一条日志记录：类型、元素（页面/模块）、动作、参数和附加属性，log() 时写成一行 JSON。
 * 例：{"type":"business","element":"Pay","arg":"pay","args":{"status":"success"},"time":...}
 */
public class RecordBuilder {

    private final String type;
    private String element;
    private String arg;
    private final JSONObject args = new JSONObject();
    private JSONObject properties;

    public RecordBuilder(String type) {
        this.type = type;
    }

    public RecordBuilder element(String element) {
        this.element = element;
        return this;
    }

    public RecordBuilder arg(String arg) {
        this.arg = arg;
        return this;
    }

    /** 值为 null 时记为 "" */
    public RecordBuilder appendArgs(String key, String value) {
        try {
            args.put(key, value == null ? "" : value);
        } catch (JSONException ignored) {
            // key 为 null 时不记
        }
        return this;
    }

    public RecordBuilder properties(JSONObject properties) {
        this.properties = properties;
        return this;
    }

    public JSONObject build() {
        JSONObject record = new JSONObject();
        try {
            record.put("type", type);
            record.put("time", System.currentTimeMillis());
            if (element != null) {
                record.put("element", element);
            }
            if (arg != null) {
                record.put("arg", arg);
            }
            if (args.length() > 0) {
                record.put("args", args);
            }
            if (properties != null) {
                record.put("properties", properties);
            }
        } catch (JSONException ignored) {
        }
        return record;
    }

    public void log() {
        LogStorage.write(build().toString());
    }
}
