package com.renmera.net.model;

/**
 * 返回体公共部分 {code, msg}，与 CommonResponse 相同，供另一批返回 bean 继承。
 */
public class CommonBean {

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
