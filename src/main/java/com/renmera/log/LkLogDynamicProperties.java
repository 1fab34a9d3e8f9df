/*
 * Contract for anything that supplies the dynamic-property JSON to attach to custom events.
 */
package com.renmera.log;

import org.json.JSONObject;

/**
 * 定制化动态属性事件需要挂载的动态属性
 */
public interface LkLogDynamicProperties {

    public JSONObject getDynamicProperties();
}
