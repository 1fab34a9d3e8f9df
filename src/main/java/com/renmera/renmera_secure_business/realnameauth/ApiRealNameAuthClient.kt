/*
 * Wraps the real-name authentication calls to the user auth service as JSON-RPC posts. Every
 * function builds an ApiInfoForJsonRpc from a service class name, a method name and "v2". It then
 * puts its business fields into a nested map stored under "requestData" and adds a top-level
 * "userId" entry only when the user is logged in. It sends the request through the shared
 * HttpFactory instance. The result is delivered to the nullable callback, and the returned okhttp
 * Call lets the caller cancel the request.
 */
package com.renmera.renmera_secure_business.realnameauth

import com.common.business.api.ApiInfoForJsonRpc
import com.common.business.manager.UserInfoManager
import com.renmera.renmera_secure_business.realnameauth.bean.GetAuthProcessResult
import com.renmera.renmera_secure_business.realnameauth.bean.RealNameAuthInfoResult
import com.renmera.renmera_secure_business.realnameauth.bean.UpdateRealNameResult
import com.renmera.net.ApiRequestCallBack
import com.renmera.net.api.ApiInfo
import com.renmera.net.factory.HttpFactory
import okhttp3.Call

/**
 * 实名认证相关接口
 */
class ApiRealNameAuthClient {
    /**
     * Every function sits in the companion object and keeps no state, so each call is independent
     * and no instance is needed.
     */
    companion object {

        /**
         * 实名认证流程
         * @param processName 流程名称
         * @param sceneName 场景名称
         */
        fun getAuthProcess(processName: String, sceneName: String?, callBack: ApiRequestCallBack<GetAuthProcessResult>?): Call {
            // The service name, method name and version together select the remote endpoint; the
            // cast lets the object be passed where HttpFactory.post expects an ApiInfo.
            val apiInfo = ApiInfoForJsonRpc(
                    "com.lefit.user.auth.UserAuthProcessService",
                    "getAuthProcess",
                    "v2") as ApiInfo
            val paramsMap = HashMap<String, Any>()
            // This map's value type is Any? unlike in the other functions, so a null sceneName can
            // be stored; the "sceneName" key is present even when its value is null.
            val requestDataMap = HashMap<String, Any?>()
            requestDataMap["processName"] = processName
            requestDataMap["sceneName"] = sceneName
            paramsMap["requestData"] = requestDataMap
            // The "userId" key sits beside "requestData" rather than inside it, and when added its
            // value is always an empty string.
            if (UserInfoManager.isLogin()) {
                paramsMap["userId"] = ""
            }
            // The response is parsed into GetAuthProcessResult for the callback; a null callback
            // still sends the request.
            return HttpFactory.getInstance().post(apiInfo, paramsMap, callBack)
        }


        /**
         * 验证手机号
         * @param realName 姓名
         * @param idCardNo 身份证号码
         */
        fun checkMobile(realName: String, idCardNo: String, callBack: ApiRequestCallBack<String>?): Call {
            val apiInfo = ApiInfoForJsonRpc(
                    "com.lefit.user.auth.UserAuthService",
                    "checkMobile",
                    "v2") as ApiInfo
            val paramsMap = HashMap<String, Any>()
            // realName and idCardNo go into requestData exactly as passed, with no trimming or
            // format check here.
            val requestDataMap = HashMap<String, Any>()
            requestDataMap["realName"] = realName
            requestDataMap["idCardNo"] = idCardNo
            paramsMap["requestData"] = requestDataMap
            if (UserInfoManager.isLogin()) {
                paramsMap["userId"] = ""
            }
            return HttpFactory.getInstance().post(apiInfo, paramsMap, callBack)
        }

        /**
         * 合法性校验（身份证正反面）
         * @param frontPictureUrl 身份证正面
         * @param backPictureUrl 身份证反面
         */
        fun checkOcr(frontPictureUrl: String, backPictureUrl: String, callBack: ApiRequestCallBack<String>?): Call {
            val apiInfo = ApiInfoForJsonRpc(
                    "com.lefit.user.auth.UserAuthService",
                    "checkOcr",
                    "v2") as ApiInfo
            val paramsMap = HashMap<String, Any>()
            val requestDataMap = HashMap<String, Any>()
            // Both picture URLs are sent together in one request, so the front and back images are
            // submitted as a pair.
            requestDataMap["frontPictureUrl"] = frontPictureUrl
            requestDataMap["backPictureUrl"] = backPictureUrl
            paramsMap["requestData"] = requestDataMap
            if (UserInfoManager.isLogin()) {
                paramsMap["userId"] = ""
            }
            return HttpFactory.getInstance().post(apiInfo, paramsMap, callBack)
        }

        /**
         * 提交人脸扫描token信息
         * @param token 请求参数
         */
        fun auditLivePerson(token: String, callBack: ApiRequestCallBack<String>?): Call {
            val apiInfo = ApiInfoForJsonRpc(
                    "com.lefit.user.auth.UserAuthService",
                    "auditLivePerson",
                    "v2") as ApiInfo
            val paramsMap = HashMap<String, Any>()
            val requestDataMap = HashMap<String, Any>()
            // Only the token string is sent for the face scan audit; its response type is String.
            requestDataMap["token"] = token
            paramsMap["requestData"] = requestDataMap
            if (UserInfoManager.isLogin()) {
                paramsMap["userId"] = ""
            }
            return HttpFactory.getInstance().post(apiInfo, paramsMap, callBack)
        }

        /**
         * 获取实名认证信息
         */
        fun getRealNameAuthInfo(callBack: ApiRequestCallBack<RealNameAuthInfoResult>?): Call {
            val apiInfo = ApiInfoForJsonRpc(
                    "com.lefit.user.auth.UserAuthService",
                    "getRealNameAuthInfo",
                    "v2") as ApiInfo
            val paramsMap = HashMap<String, Any>()
            val requestDataMap = HashMap<String, Any>()
            // No business fields are needed, yet an empty map is still placed under "requestData",
            // so the request always carries that key.
            paramsMap["requestData"] = requestDataMap
            if (UserInfoManager.isLogin()) {
                paramsMap["userId"] = ""
            }
            return HttpFactory.getInstance().post(apiInfo, paramsMap, callBack)
        }

        /**
         * 解除实名认证
         * @param code 业务码
         */
        fun removeRealNameAuth(code: String, callBack: ApiRequestCallBack<String>?): Call {
            // The Kotlin name removeRealNameAuth maps to the remote method "removeAuthByCode",
            // which takes the code as its only field.
            val apiInfo = ApiInfoForJsonRpc(
                    "com.lefit.user.auth.UserAuthService",
                    "removeAuthByCode",
                    "v2") as ApiInfo
            val paramsMap = HashMap<String, Any>()
            val requestDataMap = HashMap<String, Any>()
            requestDataMap["code"] = code
            paramsMap["requestData"] = requestDataMap
            if (UserInfoManager.isLogin()) {
                paramsMap["userId"] = ""
            }
            return HttpFactory.getInstance().post(apiInfo, paramsMap, callBack)
        }

        /**
         * 获取实名信息
         */
        fun getRealNameInfo(callBack: ApiRequestCallBack<RealNameAuthInfoResult>?): Call {
            // This shares the RealNameAuthInfoResult response type with getRealNameAuthInfo but
            // calls the different remote method "getRealNameInfo".
            val apiInfo = ApiInfoForJsonRpc(
                    "com.lefit.user.auth.UserAuthService",
                    "getRealNameInfo",
                    "v2") as ApiInfo
            val paramsMap = HashMap<String, Any>()
            val requestDataMap = HashMap<String, Any>()
            paramsMap["requestData"] = requestDataMap
            if (UserInfoManager.isLogin()) {
                paramsMap["userId"] = ""
            }
            return HttpFactory.getInstance().post(apiInfo, paramsMap, callBack)
        }

        /**
         * 修改真实姓名
         * @param realName 姓名
         */
        fun updateRealName(realName: String, callBack: ApiRequestCallBack<UpdateRealNameResult>?): Call {
            // The reply to this update is parsed into UpdateRealNameResult rather than a plain
            // String.
            val apiInfo = ApiInfoForJsonRpc(
                    "com.lefit.user.auth.UserAuthService",
                    "updateRealName",
                    "v2") as ApiInfo
            val paramsMap = HashMap<String, Any>()
            val requestDataMap = HashMap<String, Any>()
            requestDataMap["realName"] = realName
            paramsMap["requestData"] = requestDataMap
            if (UserInfoManager.isLogin()) {
                paramsMap["userId"] = ""
            }
            return HttpFactory.getInstance().post(apiInfo, paramsMap, callBack)
        }
    }
}
