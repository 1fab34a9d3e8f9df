package com.renmera.net.api;

/**
 * 请求体的格式。
 */
public enum ContentTypeEnum {
    JSON("application/json; charset=utf-8"),
    FORM("application/x-www-form-urlencoded");

    private final String contentType;

    ContentTypeEnum(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }
}
