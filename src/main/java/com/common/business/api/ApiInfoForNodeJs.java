package com.common.business.api;

import com.common.business.config.UrlConstant;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ContentTypeEnum;

/**
 * Node 服务的接口，路径原样拼在网关域名后，如 "app/api/v1/init/weburl"。
 */
public class ApiInfoForNodeJs extends ApiInfo {

    public ApiInfoForNodeJs(String path) {
        super(path);
        host = UrlConstant.HOST_PLATFORM_API;
        needSign = true;
        contentType = ContentTypeEnum.JSON;
    }
}
