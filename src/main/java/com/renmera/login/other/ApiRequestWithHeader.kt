/*
 * Sends login requests through HttpFactory after putting current HTTP header values into the
 * request body under a "headers" key. post copies a fixed set of header fields plus a sign, while
 * postAliOauth2 adds only the sign, and both return the resulting OkHttp Call.
 */
package com.renmera.login.other

import com.renmera.net.ApiRequestCallBack
import com.renmera.net.api.ApiInfo
import com.renmera.net.factory.HttpFactory
import com.renmera.net.model.CommonRequest
import com.renmera.net.sign.LKSign
import com.renmera.net.utils.OkHttpRequestHelper

import okhttp3.Call

object ApiRequestWithHeader {

    fun post(apiInfo: ApiInfo, commonRequest: CommonRequest<HashMap<String, Any>>, callback: ApiRequestCallBack<*>?): Call {
        val header = OkHttpRequestHelper().getHeader()
        val requestData: HashMap<String, Any> = commonRequest.requestData
        // Assigned before HttpFactory.post, so the body that is sent includes this entry, and any
        // earlier "headers" value in the map is overwritten.
        requestData["headers"] = requestDataWithHeader(header)
        val call = HttpFactory.getInstance().post(apiInfo, commonRequest, callback)

        return call
    }

    fun postAliOauth2(
        apiInfo: ApiInfo,
        commonRequest: CommonRequest<HashMap<String, Any>>,
        callback: ApiRequestCallBack<*>?
    ): Call {
        val header = OkHttpRequestHelper().getHeader()

        val requestData: HashMap<String, Any> = commonRequest.requestData
        requestData["headers"] = requestDataWithSign(header)
        val call = HttpFactory.getInstance().post(apiInfo, commonRequest, callback)

        return call
    }
    private fun requestDataWithSign(headers: HashMap<String, String>): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        addSign(map, headers)
        return map
    }
    private fun requestDataWithHeader(headers: HashMap<String, String>): HashMap<String, Any> {
        val map = HashMap<String, Any>()

        // Body keys differ from header names: for example, the lk-appb header becomes appb and
        // User-Agent becomes userAgent.
        addArrayParam(map, "appb", "lk-appb", headers)
        addArrayParam(map, "appkey", "lk-appkey", headers)
        addArrayParam(map, "appv", "lk-appv", headers)
        addArrayParam(map, "channel", "lk-channel", headers)
        addArrayParam(map, "devid", "lk-devid", headers)
        addArrayParam(map, "network", "lk-network", headers)
        addArrayParam(map, "pv", "lk-pv", headers)
        addArrayParam(map, "screen", "lk-screen", headers)
        addArrayParam(map, "sdkv", "lk-sdkv", headers)
        addArrayParam(map, "timestamp", "lk-timestamp", headers)
        addArrayParam(map, "userAgent", "User-Agent", headers)
        addArrayParam(map, "location", "lk-location", headers)

        addSign(map, headers)
        return map
    }

    /**
     * Each value is wrapped in a one-element list, so a missing header yields a list holding null
     * rather than an absent key.
     */
    private fun addArrayParam(map: HashMap<String, Any>, requestDataKey: String, headerKey: String, headers: HashMap<String, String>) {
        val arr = ArrayList<String?>()
        arr.add(headers[headerKey])
        map[requestDataKey] = arr
    }

    /**
     * The sign is computed over the whole header map, not only the copied fields, and is stored as
     * a one-element list.
     */
    private fun addSign(map: HashMap<String, Any>, headers: HashMap<String, String>) {
        map["sign"] = arrayListOf(LKSign.sign(headers, ""))
    }
}
