/*
 * Holds the key string for the instant-messaging unread message count.
 */
package com.renmera.sink;

public class ConstantMessage {
    //IM消息未读数
    public static String IM_UNREAD_NUM = "im_unread_num";

}
