// Stand-in for the Telescope APM host's AppEvent (com.ali.telescope): event type 2 with its sub-event.
package com.ali.telescope.base.event;

public class AppEvent extends Event {
    public int subEvent;

    public AppEvent(int subEvent) {
        super(2);
        this.subEvent = subEvent;
    }
}
