/*
 * Describes one login-service endpoint. The constructor appends the given API name to a fixed
 * path, and init sets the host, signing, common-parameter and JSON content-type options on the
 * inherited ApiInfo fields. The companion constants are the names meant to be passed as apiName.
 */
package com.renmera.login.other

import com.common.business.config.UrlConstant
import com.renmera.net.api.ApiInfo
import com.renmera.net.api.ContentTypeEnum

class ApiInfoForLogin(apiName: String) : ApiInfo("lens/user/app/v2/com.lefit.user.client.core.PhpFrontAppApi/$apiName") {

    /**
     * The initializer block runs after the ApiInfo superclass constructor has received the path,
     * so every instance carries these settings from construction, and a later init() call only
     * reassigns the same values.
     */
    init {
        init()
    }

    fun init() {
        host = UrlConstant.HOST_PLATFORM_API
        needCommonParams = false
        needSign = true
        contentType = ContentTypeEnum.JSON
    }

    /**
     * The text shows apiName, the HTTP method name and the content type, while the host and the
     * sign and common-parameter flags are left out.
     */
    override fun toString(): String {
        return "ApiInfo{" + "apiName='" + apiName + '\''.toString() + ", method='" + method.method + '\''.toString() + ", " + "contentType='" + contentType.contentType + '\''.toString() + '}'.toString()
    }

    /**
     * Each constant equals its own name and is meant as the apiName argument, so
     * ApiInfoForLogin(isRegister) targets the path ending in /isRegister.
     */
    companion object {

        const val doWechatB = "doWechatB"
        const val getUserCurrentPhone = "getUserCurrentPhone"
        const val aliPayLogin = "aliPayLogin"
        const val doAliChatB = "doAliChatB"
        const val doPwdLogin = "doPwdLogin"
        const val doLoginOut = "doLoginOut"
        const val unBinding = "unBinding"
        const val doCode = "doCode"
        const val doVoiceCode = "doVoiceCode"
        const val getAliOauth2 = "getAliOauth2"
        const val isRegister = "isRegister"
        const val doReset = "doReset"
        const val updateUserPhone = "updateUserPhone"
        const val doForget = "doForget"
        const val bindInfo = "bindInfo"
        const val doVoiceLogin = "doVoiceLogin"
        const val doCodeLogin = "doCodeLogin"
        const val doAppWechatLogin = "doAppWechatLogin"
        const val doBindWechat = "doBindWechat"
        const val doBindAliPay = "doBindAliPay"
        const val doAutoLogin = "doAutoLogin"
        const val doConfirmLogin = "doConfirmLogin"
        const val doAppRegister = "doAppRegister"
        const val doResetPassword = "doResetPassword"
        const val setPassword = "setPassword"
    }

}
