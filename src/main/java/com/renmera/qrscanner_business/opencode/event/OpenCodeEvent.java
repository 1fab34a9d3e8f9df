/*
 * An event holding one QR serial string. The string is set by the constructor and can be replaced
 * through the setter.
 */
package com.renmera.qrscanner_business.opencode.event;

public class OpenCodeEvent {
    String qrSerialString;

    public String getQrSerialString() {
        return qrSerialString;
    }

    public void setQrSerialString(String qrSerialString) {
        this.qrSerialString = qrSerialString;
    }

    public OpenCodeEvent(String qrSerialString) {
        this.qrSerialString = qrSerialString;
    }
}
