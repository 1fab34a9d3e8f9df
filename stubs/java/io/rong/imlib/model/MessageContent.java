// Stand-in for RongCloud IMLib's MessageContent (io.rong.imlib.model): the base of a message's
// content; custom message types extend it.
package io.rong.imlib.model;

public abstract class MessageContent {
}
