package com.renmera.qrscanner_business.opencode.log;

import com.renmera.log.LeoLog;
import com.renmera.log.utils.RecordBuilder;

import java.util.HashMap;
import java.util.Set;

/**
 * Turns a string map into one business log record, named (element) by the event key.
 */
public class AnalyticsHelper {
    public static void onEvent(String key, HashMap<String, String> values) {
        // A null map produces no record at all, not an empty one.
        if (values == null) {
            return;
        }
        Set<String> entries = values.keySet();
        RecordBuilder builder = LeoLog.business().element(key);
        // Every entry becomes one argument, in HashMap iteration order rather than insertion
        // order.
        for (String entry : entries) {
            builder.appendArgs(entry, values.get(entry));
        }
        builder.log();
    }
}
