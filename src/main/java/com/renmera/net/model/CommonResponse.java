package com.renmera.net.model;

/**
 * 返回体公共部分 {code, msg}；各接口的返回 bean 继承它并加上自己的 data。
 */
public class CommonResponse {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
