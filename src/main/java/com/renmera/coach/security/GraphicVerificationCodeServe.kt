/*
 * Shows a captcha challenge for a phone number on the topmost usable Activity and sends the
 * resulting token to a JSON-RPC endpoint. The object registers itself on the BusProvider bus in
 * its init block, so onEvent can only be called after something has touched the object, which is
 * what voidCall is for. Data moves one way: onEvent reads the phone from a
 * GraphicVerificationCodeEvent, showGraphicCode opens the challenge, its onSuccess passes the
 * token to verifyImageCode, and a 20950 error reopens the challenge. A link trace is started each
 * time showGraphicCode runs and is ended only when verification succeeds.
 */
package com.renmera.coach.security

import android.app.Activity
import android.text.TextUtils

import cn.zenbedex.captchalib.CaptchaConfig
import cn.zenbedex.captchalib.FMCaptchaCallBack
import cn.zenbedex.captchalib.TDBindCaptcha

import com.common.business.api.ApiInfoForJsonRpc
import com.renmera.coach.wxapi.WXEntryActivity
import com.renmera.log.LeoLog
import com.renmera.log.linktrace.ApiLinkTraceNode
import com.renmera.log.linktrace.LKLinkTrace
import com.renmera.net.ApiRequestCallBack
import com.renmera.net.api.ApiResponse
import com.renmera.net.event.ENetLib
import com.renmera.net.factory.HttpFactory
import com.renmera.sdk.common.independent.otto.BusProvider
import com.renmera.sdk.common.manager.AppManager
import com.renmera.sdk.common.manager.SharedPreferencesManager
import com.renmera.sdk.common.utils.LogUtils

import okhttp3.Call

import org.greenrobot.eventbus.Subscribe
import org.json.JSONException

/**
 * 大图验证码验证服务
 */
object GraphicVerificationCodeServe {

    /**
     * Bus registration happens when the singleton is first initialised, not at app start, so
     * events posted before the first access to this object do not reach onEvent.
     */
    init {
        BusProvider.getInstance().register(this)
    }

    /**
     * 打开大图验证码
     *  @param phone 手机号
     */
    fun showGraphicCode(phone: String) {
        LKLinkTrace.start("CoachLKGraphicCaptcha")
        //从栈顶向下找到未结束且不是微信回调页的Activity来展示图形验证码
        var activity: Activity? = null
        // The iterator starts after the last element, so previous() walks from the most recently
        // pushed Activity downward; a null activityStack throws at the !! here.
        val iterator = AppManager.activityStack!!.listIterator(AppManager.activityStack!!.size)
        while (iterator.hasPrevious()) {
            val i = iterator.previous()
            // The first Activity that is not finishing and is not the WeChat callback page wins,
            // and the loop stops there.
            if (!i.isFinishing && i !is WXEntryActivity) {
                activity = i
                break
            }
        }
        // With no eligible Activity the method returns and no captcha is shown.
        if (activity == null) return
        LeoLog.logBusiness("CoachLKGraphicCaptcha", "startCaptcha", null, null)
        TDBindCaptcha.init(activity, CaptchaConfig.Builder()
            .appName("renmera_and") // 应用名称
            .partnerCode("renmera") // partnerCode
            .tapToClose(true) // 是否允许用户点击空白区域关闭验证码
            .openLog(false) // 是否打开日志
            .timeOut(6000) // 验证码超时时间，单位:ms
            .setLanguage(1) // 验证码语言
            .build(), object : FMCaptchaCallBack {

            //验证码就绪回调
            override fun onReady() {
                LogUtils.e("GraphicVerificationCodeServe", "onReady")
            }

            //成功回调
            override fun onSuccess(token: String?) {
                LogUtils.e("GraphicVerificationCodeServe", "onSuccess")
                var node = ApiLinkTraceNode("LKGraphicCaptcha")
                // verifyImageCode sends nothing and returns null when token is null, so in that
                // case this callback never runs; the returned Call is not kept.
                verifyImageCode(
                    phone,
                    token,
                    object : ApiRequestCallBack<String>(node) {
                        override fun onSuccess(result: String?) {
                            LogUtils.e("GraphicVerificationCodeServe", "onSuccess 2")
                            //链路追踪，人机校验成功
                            LKLinkTrace.end("CoachLKGraphicCaptcha", "success")
                        }

                        override fun onError(response: ApiResponse?) {
                            super.onError(response)
                            // Any other error code, or a null response, only gets the superclass
                            // handling and the challenge is not reopened.
                            if (response != null && response.code == 20950) { // 人机校验未通过
                                LogUtils.e(
                                    "GraphicVerificationCodeServe",
                                    "onError"
                                )
                                // Reopens the challenge for the same phone, which also starts a
                                // new link trace.
                                showGraphicCode(phone)
                            }
                        }
                    })
            }

            //验证码失败回调
            override fun onFailed(code: Int, message: String?) {
                LogUtils.e(
                    "GraphicVerificationCodeServe",
                    "onFailed, p0:$code, p1:$message"
                )
            }
        }).verify()
    }

    /**
     * 验证大图验证码
     * @param phone 手机号
     * @param validateToken 验证码token, 大图验证码校验通过后返回的token
     */
    fun verifyImageCode(phone: String?, validateToken: String?, callback: ApiRequestCallBack<String>): Call? {
        // A missing phone or token means no request is made and the caller receives null.
        if (phone == null || validateToken == null) return null
        val postData: MutableMap<String, Any?> = HashMap()
        val requestData: MutableMap<String, Any?> = HashMap()
        requestData["phone"] = phone
        val blackBox = SharedPreferencesManager.getInstance().getString("td_device_id")
        requestData["blackBox"] = blackBox
        requestData["validateToken"] = validateToken

        // The body is nested one level: {"requestData": {"phone", "blackBox", "validateToken"}}.
        postData["requestData"] = requestData

        var apiInfo = ApiInfoForJsonRpc("com.lefit.user.client.core.PhpFrontAppApi", "verifyImageCode", "v2")
        // The Call is returned so a caller could keep it, for example via BaseViewModel.pend, and
        // cancel it later.
        return HttpFactory.getInstance().post(apiInfo, postData, callback)
    }

    @Subscribe
    @Throws(JSONException::class)
    fun onEvent(`object`: Any) {
        var phone: String? = null
        // Other event types reach this method but are ignored.
        if (`object` is ENetLib.GraphicVerificationCodeEvent) {
            val response = `object`.apiResponse
            if (response != null) {
                val data = response.data
                if (data != null) {
                    // The phone is expected at response.data → "data" → "phone"; the method
                    // declares JSONException for these lookups.
                    val dataObj = data.getJSONObject("data")
                    if (dataObj != null) {
                        phone = dataObj.getString("phone")
                    }
                }
            }

            // A null or empty phone leaves the event without effect.
            if (!TextUtils.isEmpty(phone)) {
                LogUtils.e("GraphicVerificationCodeServe", "GraphicVerificationCodeEvent")
                showGraphicCode(phone!!)
            }
        }
    }

    // 空实现，调用时可确保单例已初始化
    fun voidCall() {}

}
