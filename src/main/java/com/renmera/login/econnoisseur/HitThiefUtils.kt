package com.renmera.login.econnoisseur

import com.renmera.log.ThirdLog
import com.renmera.sdk.common.utils.LogUtils
import org.json.JSONObject

/**
 * 被"盗猎者"标记的用户在登录时做验证码核验：记下核验开始的时刻，核验成功或失败时上报埋点。
 */
object HitThiefUtils {

    /** 核验开始（验证码发出）的时刻，0 表示没有开始 */
    var beingMillis = 0L

    fun logDebug(tag: String, msg: String) {
        LogUtils.d(tag, msg)
    }

    fun logCaptchaVerifyBegin(phone: String, millis: Long) {
        beingMillis = millis
        track("HitThiefCaptchaVerifyBegin", JSONObject().put("phone", phone))
    }

    fun logCaptchaVerifySuccess(phone: String, ms: Long) {
        track("HitThiefCaptchaVerifySuccess", JSONObject().put("phone", phone).put("duration", ms))
    }

    fun logCaptchaVerifyFail(phone: String) {
        track("HitThiefCaptchaVerifyFail", JSONObject().put("phone", phone))
    }

    fun tagUserStatusWhenCaptchaVerifySuccess(ms: Long) {
        beingMillis = 0L
        track("CaptchaVerifyUserStatus", JSONObject().put("is_success", true).put("duration", ms))
    }

    fun tagUserStatusWhenCaptchaVerifyFail() {
        track("CaptchaVerifyUserStatus", JSONObject().put("is_success", false))
    }

    private fun track(event: String, properties: JSONObject) {
        ThirdLog.logTrack(event, properties)
    }
}
