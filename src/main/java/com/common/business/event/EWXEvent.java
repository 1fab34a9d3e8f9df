package com.common.business.event;

import com.common.business.bizenum.WXActionEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信授权回调的结果，由 WXEntryActivity 发到总线，附加数据放在 map 中（如 phoneNum、alertDetail）。
 */
public class EWXEvent {

    private final WXActionEnum actionEnum;
    private final String openId;
    private final String unionId;
    private Map<String, String> map;

    public EWXEvent(WXActionEnum actionEnum) {
        this(actionEnum, null, null);
    }

    public EWXEvent(WXActionEnum actionEnum, String openId, String unionId) {
        this.actionEnum = actionEnum;
        this.openId = openId;
        this.unionId = unionId;
    }

    public void put(String key, String value) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(key, value);
    }

    public WXActionEnum getActionEnum() {
        return actionEnum;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    /** 没有附加数据时为 null */
    public Map<String, String> getMap() {
        return map;
    }
}
