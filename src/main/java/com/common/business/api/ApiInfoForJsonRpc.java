package com.common.business.api;

import com.common.business.config.UrlConstant;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ContentTypeEnum;

/**
 * JSON-RPC 接口：rpc/{version}/{service}/{method}，网关域名，JSON 请求体，签名，不带公共参数。
 */
public class ApiInfoForJsonRpc extends ApiInfo {

    /** 不给版本时用 v2 */
    public ApiInfoForJsonRpc(String service, String method) {
        this(service, method, "v2");
    }

    public ApiInfoForJsonRpc(String service, String method, String version) {
        super("rpc/" + version + "/" + service + "/" + method);
        host = UrlConstant.HOST_PLATFORM_API;
        needCommonParams = false;
        needSign = true;
        contentType = ContentTypeEnum.JSON;
    }
}
