package com.renmera.qrscanner_business.opencode.bean;

/**
 * 扫码开门（app/api/v1/door/open）的请求体。
 */
public class QueryOpenStateRequestBean {

    private String code;
    private LocationBean location;
    private String user_id;

    public void setCode(String code) {
        this.code = code;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /** 位置，请求里发空对象 */
    public static class LocationBean {
    }
}
