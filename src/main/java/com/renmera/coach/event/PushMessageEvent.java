/*
 * Mutable event wrapping a PushResponse; getPushResponse returns null until the setter is called.
 */
package com.renmera.coach.event;

import com.renmera.coach.bean.PushResponse;

public class PushMessageEvent {
    PushResponse pushResponse;

    public PushResponse getPushResponse() {
        return pushResponse;
    }

    public void setPushResponse(PushResponse pushResponse) {
        this.pushResponse = pushResponse;
    }
}
