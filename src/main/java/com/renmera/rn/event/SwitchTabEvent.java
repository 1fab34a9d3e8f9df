package com.renmera.rn.event;

/**
 * 切换主页 tab 的事件，index 为 tab 下标。
 */
public class SwitchTabEvent {

    private final int index;

    public SwitchTabEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
