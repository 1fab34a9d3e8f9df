/*
 * No-argument callback that ScheduleFragment hands its card adapter, run after an action request
 * succeeds.
 */
package com.renmera.coach.main.home;

public interface OnActionApiRequestListener {
    void onSuccess();
}
