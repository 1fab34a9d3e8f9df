/*
 * Event carrying a schedule type int; the constructor accepts any value, not only TYPE_CARD or
 * TYPE_LIST.
 */
package com.renmera.coach.event;

public class EScheduleActionEvent {
    public static final int TYPE_CARD = 0;
    public static final int TYPE_LIST = 1;
    public int type;

    public EScheduleActionEvent(int type) {
        this.type = type;
    }
}
