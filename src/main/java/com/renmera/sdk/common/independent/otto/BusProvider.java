package com.renmera.sdk.common.independent.otto;

import org.greenrobot.eventbus.EventBus;

/**
 * 全局事件总线。订阅者使用 org.greenrobot.eventbus.Subscribe，所以这里直接交给 EventBus。
 */
public final class BusProvider {

    private BusProvider() {
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
