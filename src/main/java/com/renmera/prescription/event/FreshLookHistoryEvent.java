/*
 * An empty event type with no fields, so it carries no data.
 */
package com.renmera.prescription.event;

public class FreshLookHistoryEvent {
}
