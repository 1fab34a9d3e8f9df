// Stand-in for the Telescope APM host's event base class (com.ali.telescope): only what its plugins use.
package com.ali.telescope.base.event;

public class Event {
    public int eventType;

    public Event(int eventType) {
        this.eventType = eventType;
    }
}
