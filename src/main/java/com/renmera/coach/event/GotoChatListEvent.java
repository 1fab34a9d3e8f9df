package com.renmera.coach.event;

public class GotoChatListEvent {
    // no any params, goto Chat List Page
}
