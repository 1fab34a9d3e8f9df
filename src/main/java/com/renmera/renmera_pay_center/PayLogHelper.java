/*
 * Sends business log events under element "Pay" through the LeoLog builder, one on entry, one for
 * each payment attempt and one for each final result. The attempt and result events carry a
 * status, the code as a string, a message and the payment type as "scene".
 */
package com.renmera.renmera_pay_center;

import com.renmera.log.LeoLog;

public final class PayLogHelper {

    public static void logEnter() {
        LeoLog.business()
                .element("Pay")
                .arg("enter")
                .log();
    }

    /**
     * The boolean becomes "success" or "fail", while logResult takes its status as free text.
     */
    public static void logPay(boolean status, int code, String msg, String payType) {

        LeoLog.business()
                .element("Pay")
                .arg("pay")
                .appendArgs("status", status ? "success" : "fail")
                .appendArgs("code", code + "")
                .appendArgs("msg", msg)
                .appendArgs("scene", payType)
                .log();
    }

    public static void logResult(String status, int code, String msg, String payType) {
        LeoLog.business()
                .element("Pay")
                .arg("result")
                .appendArgs("status", status)
                .appendArgs("code", code + "")
                .appendArgs("msg", msg)
                .appendArgs("scene", payType)
                .log();
    }
}
