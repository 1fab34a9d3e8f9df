// Stand-in for the Telescope APM host's ActivityEvent (com.ali.telescope): event type 1 with its sub-event.
package com.ali.telescope.base.event;

public class ActivityEvent extends Event {
    public int subEvent;

    public ActivityEvent(int subEvent) {
        super(1);
        this.subEvent = subEvent;
    }
}
