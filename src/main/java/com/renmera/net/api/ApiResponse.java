package com.renmera.net.api;

import org.json.JSONObject;

/**
 * 服务端返回了非成功 code 时交给 onError 的结果：code、msg，以及整个返回体（getData）。
 */
public class ApiResponse {

    private final int code;
    private final String msg;
    private final String resultmessage;
    private final JSONObject data;

    public ApiResponse(int code, String msg, String resultmessage, JSONObject data) {
        this.code = code;
        this.msg = msg;
        this.resultmessage = resultmessage;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getResultmessage() {
        return resultmessage;
    }

    /** 整个返回体 {code, msg, data, ...}；返回体不是 JSON 时为 null */
    public JSONObject getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ApiResponse{code=" + code + ", msg='" + msg + "'}";
    }
}
