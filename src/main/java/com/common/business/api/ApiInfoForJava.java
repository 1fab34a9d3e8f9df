package com.common.business.api;

import com.common.business.config.UrlConstant;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ContentTypeEnum;

/**
 * Java（dubbo）服务的 HTTP 接口，路径原样拼在网关域名后，如 "app/api/dubbo/v1/…"、"trade/api/dubbo/v1/…"。
 */
public class ApiInfoForJava extends ApiInfo {

    public ApiInfoForJava(String path) {
        super(path);
        host = UrlConstant.HOST_PLATFORM_API;
        needSign = true;
        contentType = ContentTypeEnum.JSON;
    }
}
