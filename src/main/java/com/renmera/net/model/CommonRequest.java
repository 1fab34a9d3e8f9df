package com.renmera.net.model;

/**
 * JSON-RPC 请求体 {userId, requestData}。
 */
public class CommonRequest<T> {

    private String userId;
    private T requestData;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public T getRequestData() {
        return requestData;
    }

    public void setRequestData(T requestData) {
        this.requestData = requestData;
    }
}
