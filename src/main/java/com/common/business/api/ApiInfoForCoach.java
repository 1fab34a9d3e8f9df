package com.common.business.api;

import com.common.business.config.UrlConstant;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ContentTypeEnum;

/**
 * 教练服务的接口：coach/{path}，如 "v1/learner/queryLearnerFileIndex"、"v2/order/payment"。
 */
public class ApiInfoForCoach extends ApiInfo {

    public ApiInfoForCoach(String path) {
        super("coach/" + path);
        host = UrlConstant.HOST_PLATFORM_API;
        needSign = true;
        contentType = ContentTypeEnum.JSON;
    }
}
