/*
 * Exposes three separate LiveData results from LoginRepository: user details, password recovery
 * and phone verification. Each trigger method starts a repository call whose callback stores the
 * result with postValue, so the callback may run off the main thread. The matching request method
 * returns that same LiveData for observers to subscribe to.
 */
package com.renmera.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.common.business.bean.user.UserInfoResult
import com.common.business.bean.user.UserMessageResult
import com.renmera.login.repository.LoginRepository
import com.renmera.login.repository.ResultWrapper
import com.renmera.net.model.CommonResponse

class NewForgetViewModel : ViewModel() {

    private val userInfoDetail = MutableLiveData<ResultWrapper<UserMessageResult>>()
    fun getUserInfo() {
        LoginRepository.getUserInfoDetail { userInfoDetail.postValue(it) }
    }

    fun requestUserInfo(): LiveData<ResultWrapper<UserMessageResult>> {
        return userInfoDetail
    }

    private val passwordInfo = MutableLiveData<UserInfoResult>()

    fun findPassword(phone: String?, password: String?) {
        // A null phone or password skips the call, so observers receive nothing new.
        if (null !== phone && null !== password) {
            LoginRepository.findPassword(phone, password) { passwordInfo.postValue(it) }
        }
    }

    fun requestFindPassword(): LiveData<UserInfoResult> {
        return passwordInfo
    }

    private val verifyPhone = MutableLiveData<CommonResponse>()

    fun getVerifyPhone(phone: String?, code: String?) {
        // The same null guard applies here: without both phone and code, no verification is sent.
        if (null !== phone && null !== code) {
            LoginRepository.getVerifyPhone(phone, code) { verifyPhone.postValue(it) }
        }
    }

    fun requestVerifyPhone(): LiveData<CommonResponse> {
        return verifyPhone
    }
}
