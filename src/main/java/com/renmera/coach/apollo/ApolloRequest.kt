package com.renmera.coach.apollo

/**
 * 配置中心请求体：{"requestData": {"keys": [...], "nameSpace": "..."}}。
 */
class ApolloRequest {

    var requestData: RequestDataBean? = null

    class RequestDataBean {
        var keys: ArrayList<String>? = null
        var nameSpace: String? = null
    }
}
