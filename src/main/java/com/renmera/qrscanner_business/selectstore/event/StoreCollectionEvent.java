/*
 * Declares a store favourite event with no fields or methods, so an instance carries nothing but
 * its type.
 */
package com.renmera.qrscanner_business.selectstore.event;

public class StoreCollectionEvent {
}
