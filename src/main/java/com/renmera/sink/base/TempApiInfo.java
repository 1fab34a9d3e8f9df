package com.renmera.sink.base;

import com.common.business.api.ApiInfoForJsonRpc;

/**
 * 训练处方接口的描述：即 JSON-RPC 接口 rpc/{version}/{service}/{method}。
 */
public class TempApiInfo extends ApiInfoForJsonRpc {

    public TempApiInfo(String service, String method, String version) {
        super(service, method, version);
    }
}
