package com.renmera.net.api;

/**
 * 请求方法。
 */
public enum MethodEnum {
    POST("POST"),
    GET("GET");

    private final String method;

    MethodEnum(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }
}
