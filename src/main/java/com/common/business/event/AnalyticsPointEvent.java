package com.common.business.event;

import java.util.HashMap;

/**
 * 埋点事件：事件名和属性，由订阅者交给统计 SDK。
 */
public class AnalyticsPointEvent {

    private final String eventName;
    private final HashMap<String, String> eventMap;

    public AnalyticsPointEvent(String eventName, HashMap<String, String> eventMap) {
        this.eventName = eventName;
        this.eventMap = eventMap;
    }

    public String getEventName() {
        return eventName;
    }

    public HashMap<String, String> getEventMap() {
        return eventMap;
    }
}
