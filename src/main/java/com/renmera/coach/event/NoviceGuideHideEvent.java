/*
 * Event carrying the novice guide step number, fixed at construction.
 */
package com.renmera.coach.event;

public class NoviceGuideHideEvent {
    public final int noviceGuideStep;

    public NoviceGuideHideEvent(int step) {
        this.noviceGuideStep = step;
    }
}
