package com.renmera.net.api;

import org.json.JSONObject;

/**
 * 服务端返回了非成功 code 时交给 onError 的结果：code、msg，以及整个返回体（getData 为 JSONObject，
 * getStrData 为原文）。
 */
public class ApiResponse {

    private int code;
    private String msg;
    private String resultmessage;
    private JSONObject data;
    private String strData;

    public ApiResponse() {
    }

    public ApiResponse(int code, String msg, String resultmessage, JSONObject data, String strData) {
        this.code = code;
        this.msg = msg;
        this.resultmessage = resultmessage;
        this.data = data;
        this.strData = strData;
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

    /** 整个返回体 {code, msg, data, ...}；返回体不是 JSON 对象时为 null */
    public JSONObject getData() {
        return data;
    }

    /** 返回体原文 */
    public String getStrData() {
        return strData;
    }

    public void setStrData(String strData) {
        this.strData = strData;
    }

    @Override
    public String toString() {
        return "ApiResponse{code=" + code + ", msg='" + msg + "'}";
    }
}
