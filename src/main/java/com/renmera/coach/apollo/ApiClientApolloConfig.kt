/*
 * Builds JSON-RPC calls that fetch remote configuration values for a list of keys in a namespace.
 * Both functions wrap the keys and namespace in an ApolloRequest, post it through HttpFactory and
 * differ only in the target service and method. Each returns the okhttp Call, which the caller can
 * keep to cancel the request.
 */
package com.renmera.coach.apollo

import com.common.business.api.ApiInfoForJsonRpc
import com.renmera.net.ApiRequestCallBack
import com.renmera.net.factory.HttpFactory

import okhttp3.Call

object ApiClientApolloConfig {


    fun getApolloLiveJsonByKeys(keys: ArrayList<String>, nameSpace: String, callBack: ApiRequestCallBack<*>): Call {
        val rpcApiInfo = ApiInfoForJsonRpc(
            "com.lefit.liveshow.api.front.LiveShowAppApi",
            "getDynamicConfig", "v2"
        )
        val request = ApolloRequest()
        val data = ApolloRequest.RequestDataBean()
        data.keys = keys
        data.nameSpace = nameSpace
        request.requestData = data
        return HttpFactory.getInstance().post(rpcApiInfo, request, callBack)
    }

    /**
     * Same request shape as above, sent to the getApolloConfig method instead of getDynamicConfig.
     */
    fun getApolloJsonByKeys(keys: ArrayList<String>, nameSpace: String, callBack: ApiRequestCallBack<*>): Call {
        val rpcApiInfo = ApiInfoForJsonRpc(
            "com.lefit.feconfig.api.front.FeConfigApi",
            "getApolloConfig", "v2"
        )
        val request = ApolloRequest()
        val data = ApolloRequest.RequestDataBean()
        data.keys = keys
        data.nameSpace = nameSpace
        request.requestData = data
        return HttpFactory.getInstance().post(rpcApiInfo, request, callBack)
    }
}
