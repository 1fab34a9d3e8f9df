/*
 * Plain holder pairing a phone number with an int array of message types.
 */
package com.renmera.coach.bean;

public class PushNoRead {
    /**
     * Package-private fields: code in the same package can skip the accessors.
     */
    String phoneNum;
    int[] messageTypeArray;

    public int[] getMessageTypeArray() {
        return messageTypeArray;
    }

    public void setMessageTypeArray(int[] messageTypeArray) {
        this.messageTypeArray = messageTypeArray;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
