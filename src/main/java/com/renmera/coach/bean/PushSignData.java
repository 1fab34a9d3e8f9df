/*
 * Plain holder for a sign message with the user's nickname, cap image and a String flag; every
 * value is a String that stays null until set.
 */
package com.renmera.coach.bean;

public class PushSignData {

    String signMessage;
    String userNick;

    public String getSignMessage() {
        return signMessage;
    }

    public void setSignMessage(String signMessage) {
        this.signMessage = signMessage;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getUserCapImg() {
        return userCapImg;
    }

    public void setUserCapImg(String userCapImg) {
        this.userCapImg = userCapImg;
    }

    public String getIsSandingAvail() {
        return isSandingAvail;

    }

    public void setIsSandingAvail(String isSandingAvail) {
        this.isSandingAvail = isSandingAvail;
    }

    /**
     * These fields sit at the end and are package-private, so code in the same package can write
     * them directly.
     */
    String userCapImg;
    String isSandingAvail;
}
