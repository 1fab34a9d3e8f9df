/*
 * An event with no data: its type alone is the message.
 */
package com.renmera.qrscanner_business.opencode.event;

public class RefreshLocationEvent {


    public RefreshLocationEvent() {
    }


}
