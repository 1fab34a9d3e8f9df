/*
 * Immutable event carrying three flags for whether the group, camp and coach sides have new
 * messages. All three are fixed in the constructor and can only be read afterwards.
 */
package com.renmera.coach.event;

public class ClassNewMessageEvent {
    private final boolean groupHasNewMsg;
    private final boolean campHasNewMsg;
    private final boolean coachHasNewMsg;

    public ClassNewMessageEvent(boolean groupHasNewMsg, boolean campHasNewMsg, boolean coachHasNewMsg) {
        this.groupHasNewMsg = groupHasNewMsg;
        this.campHasNewMsg = campHasNewMsg;
        this.coachHasNewMsg = coachHasNewMsg;
    }

    public boolean isGroupHasNewMsg() {
        return groupHasNewMsg;
    }

    public boolean isCampHasNewMsg() {
        return campHasNewMsg;
    }

    public boolean isCoachHasNewMsg() {
        return coachHasNewMsg;
    }
}
