/*
 * Holds one LiveData per login or registration request, so a screen can start a call and observe
 * its outcome separately. Each trigger method hands LoginRepository a bound postValue reference as
 * its callback, and the matching request method returns that same LiveData as read-only. LiveData
 * keeps its latest value and the ViewModel outlives configuration changes, so an observer that
 * attaches after a call finishes still receives the last result.
 */
package com.renmera.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.common.business.bean.user.UserInfoResult
import com.common.business.bean.user.UserMessageResult
import com.renmera.login.model.bean.AliOauthResult
import com.renmera.login.model.bean.RegisterResultBean
import com.renmera.login.repository.LoginRepository
import com.renmera.login.repository.ResultWrapper

class LoginRegisterViewModel : ViewModel() {

    /**
     * Each private MutableLiveData below is written only through its trigger method's callback and
     * read through its request method.
     */
    private val aliOauthResult = MutableLiveData<ResultWrapper<AliOauthResult>>()
    private val isRegisterResult = MutableLiveData<ResultWrapper<RegisterResultBean>>()
    /**
     * Typed with a nullable UserInfoResult, so observers of this wrapper must handle a missing
     * body, unlike the captcha login result below, which is declared non-null.
     */
    private val pwdLoginResult = MutableLiveData<ResultWrapper<UserInfoResult?>>()
    val userInfoResult = MutableLiveData<ResultWrapper<UserMessageResult>>()
    private val captchaLoginResult = MutableLiveData<ResultWrapper<UserInfoResult>>()
    private val aliLoginResult = MutableLiveData<ResultWrapper<String>>()
    private val registerResult = MutableLiveData<ResultWrapper<UserInfoResult?>>()
    var phoneLiveData = MutableLiveData<String>()

    var preLoginSuccess: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * postValue queues the update for the main thread, so reading preLoginSuccess.value right
     * after this call may still return the old value, and two calls before dispatch deliver only
     * the second value to observers.
     */
    fun setPreLoginSuccess(preSuccess: Boolean) {
        preLoginSuccess.postValue(preSuccess)
    }

    fun getPreLoginSuccess(): LiveData<Boolean> {
        return preLoginSuccess
    }

    fun getAliOauth(clientId: String) {
        // postValue rather than setValue lets the repository invoke the callback from a background
        // thread.
        LoginRepository.getAliOauth(clientId, aliOauthResult::postValue)
    }

    fun requestAliOauth(): LiveData<ResultWrapper<AliOauthResult>> {
        return aliOauthResult
    }

    fun isRegister(phone: String) {
        LoginRepository.isRegister(phone, isRegisterResult::postValue)
    }

    fun requestIsRegisterResult(): LiveData<ResultWrapper<RegisterResultBean>> {
        return isRegisterResult
    }

    fun passwordLogin(phone: String, pwd: String) {
        LoginRepository.passwordLogin(phone, pwd, pwdLoginResult::postValue)
    }

    fun requestPwdLoginResult(): LiveData<ResultWrapper<UserInfoResult?>> {
        return pwdLoginResult
    }

    fun getUserInfoDetail() {
        LoginRepository.getUserInfoDetail(userInfoResult::postValue)
    }

    fun requestUserInfo(): LiveData<ResultWrapper<UserMessageResult>> {
        return userInfoResult
    }

    fun captchaLogin(phone: String, captcha: String) {
        LoginRepository.captchaLogin(phone, captcha, captchaLoginResult::postValue)
    }

    fun requestCaptchaResult(): LiveData<ResultWrapper<UserInfoResult>> {
        return captchaLoginResult
    }

    fun aliLogin(authCode: String, alipayOpenId: String, userId: String, targetId: String, clientId: String) {
        LoginRepository.aliLogin(authCode, alipayOpenId, userId, targetId, clientId, aliLoginResult::postValue)
    }

    fun requestAliLogin(): LiveData<ResultWrapper<String>> {
        return aliLoginResult
    }
    
    fun register(phoneNum: String, captcha: String) {
        LoginRepository.register(phoneNum, captcha, registerResult::postValue)
    }
    
    fun requestRegisterResult(): LiveData<ResultWrapper<UserInfoResult?>> {
        return registerResult
    }
}
