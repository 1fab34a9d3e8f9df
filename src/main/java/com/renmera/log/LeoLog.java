package com.renmera.log;

import com.renmera.log.utils.RecordBuilder;

import org.json.JSONObject;

import java.util.Map;

/**
 * 业务日志入口：记录写入当前的日志存储（LogStorage）。
 */
public class LeoLog {

    public static final String TYPE_BUSINESS = "business";

    public static RecordBuilder business() {
        return new RecordBuilder(TYPE_BUSINESS);
    }

    public static void logBusiness(String element, JSONObject properties) {
        business().element(element).properties(properties).log();
    }

    /**
     * @param args       参数，可为 null
     * @param properties 附加属性，可为 null
     */
    public static void logBusiness(String element, String arg, Map<String, String> args, JSONObject properties) {
        RecordBuilder builder = business().element(element).arg(arg).properties(properties);
        if (args != null) {
            for (Map.Entry<String, String> entry : args.entrySet()) {
                builder.appendArgs(entry.getKey(), entry.getValue());
            }
        }
        builder.log();
    }
}
