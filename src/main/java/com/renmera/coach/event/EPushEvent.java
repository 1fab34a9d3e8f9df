/*
 * Mutable event pairing a push send type with a message type, both public strings.
 */
package com.renmera.coach.event;

public class EPushEvent {
    public String sendType;
    public String messageType;

    public EPushEvent(String sendType, String messageType) {
        this.sendType = sendType;
        this.messageType = messageType;
    }
}
