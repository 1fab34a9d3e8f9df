/*
 * Drives the captcha step. isRegister checks a phone number, and getCaptcha asks for a code to be
 * sent. Each posts the repository result into a LiveData that the screen observes through the
 * matching request getter.
 */
package com.renmera.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renmera.login.model.bean.RegisterResultBean
import com.renmera.login.repository.LoginRepository
import com.renmera.login.repository.ResultWrapper

class CaptchaHelperViewModel : ViewModel() {

    private val sendResult: MutableLiveData<ResultWrapper<Any>> = MutableLiveData()

    private val isRegisterResult: MutableLiveData<ResultWrapper<RegisterResultBean>> = MutableLiveData()

    fun isRegister(phone: String) {
        LoginRepository.isRegister(phone) {
            isRegisterResult.postValue(it)
        }
    }

    fun requestIsRegisterResult(): LiveData<ResultWrapper<RegisterResultBean>> = isRegisterResult

    fun requestCaptcha(): LiveData<ResultWrapper<Any>> = sendResult

    /**
     * @param code: 图形验证码
     */
    fun getCaptcha(phoneNum: String, isVoice: Boolean, code: String) {

        // isVoice goes to the repository unchanged; each send result replaces the previous one.
        LoginRepository.doCaptcha(phoneNum, isVoice, code) {
            sendResult.postValue(it)
        }
    }
}
