/*
 * Forwards named analytics events to UmengAnalyticsHelper.writeEvent, passing the parameter map
 * only when it holds entries, so callers may pass null or an empty map.
 */
package com.renmera.coach.growingio;

import com.renmera.share.util.UmengAnalyticsHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 友盟封装
 */
public class AnalyticsHelper {
    public static void onEvent(String eventId) {
        UmengAnalyticsHelper.writeEvent(eventId, null);
    }

    public static void onEvent(String eventName, HashMap<String, String> eventMap) {
        // A null or empty map falls back to the single-argument overload, which sends null
        // parameters.
        if (eventMap != null && eventMap.size() > 0) {
            UmengAnalyticsHelper.writeEvent(eventName, eventMap);
        } else {
            onEvent(eventName);
        }
    }

    private static JSONObject toJson(Map<String, String> eventMap) {
        try {
            return new JSONObject(eventMap);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

}
