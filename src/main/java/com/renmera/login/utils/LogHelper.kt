package com.renmera.login.utils

import com.renmera.log.ThirdLog
import org.json.JSONObject

/**
 * 登录注册、绑定和验证码的埋点，经 ThirdLog 交给统计平台。
 */
object LogHelper {

    enum class LoginType(val type: String) {
        ALIPAY("alipay"), WX("wx"), ONE_STEP("one_step"), CAPTCHA("captcha"), PWD("password")
    }

    private fun track(event: String, vararg args: Pair<String, Any?>) {
        val properties = JSONObject()
        for ((key, value) in args) {
            properties.put(key, value ?: "")
        }
        ThirdLog.logTrack(event, properties)
    }

    @JvmStatic
    @JvmOverloads
    fun logLoginResult(success: Boolean, code: Int, msg: String?, type: LoginType?, userId: String?, isFirstStep: Boolean = false) =
        track("LoginResult", "is_success" to success, "code" to code, "msg" to msg, "login_type" to type?.type,
            "user_id" to userId, "first_step" to isFirstStep)

    fun logRegisterResult(success: Boolean, msg: String?, type: LoginType?, userId: String?) =
        track("RegisterResult", "is_success" to success, "msg" to msg, "login_type" to type?.type, "user_id" to userId)

    fun logRegisterResult(success: Boolean, code: Int, msg: String?, userId: String?) =
        track("RegisterResult", "is_success" to success, "code" to code, "msg" to msg,
            "login_type" to LoginType.CAPTCHA.type, "user_id" to userId)

    fun logBindEnter(type: String, from: String) = track("BindEnter", "bind_type" to type, "from" to from)

    @JvmStatic
    fun logBindResult(type: String, from: String, success: Boolean, code: Int, msg: String?) =
        track("BindResult", "bind_type" to type, "from" to from, "is_success" to success, "code" to code, "msg" to msg)

    fun logGetCaptcha(success: Boolean, code: Int, msg: String?, isVoice: Boolean, scene: Int) =
        track("GetCaptchaResult", "is_success" to success, "code" to code, "msg" to msg, "is_voice" to isVoice, "scene" to scene)

    fun logSendSmsClicked(isVoice: Boolean, scene: Int) = track("SendCaptchaClick", "is_voice" to isVoice, "scene" to scene)

    fun logLoginEnter(type: LoginType) = track("LoginStart", "login_type" to type.type)

    fun logOneLoginEnterResult(success: Boolean, code: Int, msg: String?) =
        track("OneLoginEnterResult", "is_success" to success, "code" to code, "msg" to msg)

    fun onLoginOrRegisterEnter() = track("LoginRegisterEnter")
    fun logRegisterEnter() = track("RegisterEnter")
    fun logOneLoginClick() = track("OneLoginClick")
    fun logOneLoginLeave() = track("OneLoginLeave")
    fun logOneLoginWechatClick() = track("OneLoginWechatClick")
    fun logOneLoginAlipayClick() = track("OneLoginAlipayClick")
    fun logLoginWechatClick() = track("LoginWechatClick")
    fun logLoginAlipayClick() = track("LoginAlipayClick")
    fun logLoginHelpClick() = track("LoginHelpClick")
    fun logLoginNextCLick() = track("LoginNextClick")

    fun logLoginClick(page: String) = track("LoginClick", "page" to page)
    fun logBackClick(page: String) = track("BackClick", "page" to page)
    fun logForgetClick(page: String) = track("ForgetPasswordClick", "page" to page)
    fun logVoiceCodeClick(page: String) = track("VoiceCaptchaClick", "page" to page)
    fun logResendClick(page: String) = track("ResendCaptchaClick", "page" to page)
    fun logCaptchaEnter(page: String) = track("PageEnter", "page" to page)
    fun logCaptchaExit(page: String) = track("PageExit", "page" to page)
    fun logPwdEnter(page: String) = track("PageEnter", "page" to page)
    fun logPwdExit(page: String) = track("PageExit", "page" to page)
}
