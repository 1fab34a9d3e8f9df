package com.common.business.api;

import com.common.business.config.UrlConstant;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ContentTypeEnum;

/**
 * PHP 服务的接口：php/{service}/{method}，如 ("public_platform.user_sys.user_front.pull", "GET_USER_CLIENT")。
 */
public class ApiInfoForPhp extends ApiInfo {

    public ApiInfoForPhp(String service, String method) {
        super("php/" + service + "/" + method);
        host = UrlConstant.HOST_PLATFORM_API;
        needSign = true;
        contentType = ContentTypeEnum.JSON;
    }
}
