package com.lefit.renmera_bridge;

/**
 * 桥方法失败时交回 JS 的错误码和描述。
 */
public class ErrorResult {

    private final String code;
    private final String msg;

    public ErrorResult(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
