package com.renmera.coach.event;

public class UnReadNumChangeEvent {
    // no params
}
