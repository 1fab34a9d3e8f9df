package com.renmera.qrscanner.event;

/**
 * 扫码结果的总线事件。
 */
public class EQrCodeEvent {

    /** 只要扫出的文字时（goToQrCodeScanner 的 isReturnCodeString 为 true），扫码页发出此事件 */
    public static class CodeStringEvent {
        private final String codeString;

        public CodeStringEvent(String codeString) {
            this.codeString = codeString;
        }

        public String getCodeString() {
            return codeString;
        }
    }
}
