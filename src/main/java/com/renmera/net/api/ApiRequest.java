package com.renmera.net.api;

/**
 * 一次发出的请求：接口与请求体。失败时交回给回调，可用 OkHttpUtils3.deliveryResult 重发。
 */
public class ApiRequest {

    private final ApiInfo apiInfo;
    private final Object params;

    public ApiRequest(ApiInfo apiInfo, Object params) {
        this.apiInfo = apiInfo;
        this.params = params;
    }

    public ApiInfo getApiInfo() {
        return apiInfo;
    }

    public Object getParams() {
        return params;
    }
}
