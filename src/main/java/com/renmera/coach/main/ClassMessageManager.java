/*
 * Static holder for a single class-message event, shared by every caller in the process.
 */
package com.renmera.coach.main;

import com.renmera.coach.event.ClassNewMessageEvent;

public final class ClassMessageManager {
    /**
     * Starts as null and holds only the most recent event set; each call to setMessageEvent
     * replaces the previous one.
     */
    private static ClassNewMessageEvent messageEvent;

    private ClassMessageManager() {
    }

    public static ClassNewMessageEvent getMessageEvent() {
        return messageEvent;
    }

    public static void setMessageEvent(ClassNewMessageEvent messageEvent) {
        ClassMessageManager.messageEvent = messageEvent;
    }

}
