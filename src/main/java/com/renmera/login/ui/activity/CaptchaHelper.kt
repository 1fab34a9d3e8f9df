package com.renmera.login.ui.activity

import android.app.Activity
import com.renmera.login.model.bizenum.CheckUserTypeEnum
import com.renmera.login.viewmodel.CaptchaHelperViewModel

/**
 * 发送短信或语音验证码，结果由 CaptchaHelperViewModel.requestCaptcha() 交回页面。
 */
object CaptchaHelper {

    fun getCaptcha(activity: Activity?, viewModel: CaptchaHelperViewModel, bo: GetCaptchaBO?) {
        if (activity == null || activity.isFinishing || bo == null) {
            return
        }
        viewModel.getCaptcha(bo.phone, bo.isVoice, bo.checkType.code)
    }

    /** 一次发送请求：手机号、是否语音验证码、对用户状态的要求 */
    class GetCaptchaBO(val phone: String, val isVoice: Boolean, val checkType: CheckUserTypeEnum)
}
