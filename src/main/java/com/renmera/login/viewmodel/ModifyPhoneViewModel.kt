/*
 * Drives the change-phone flow: checking whether the new number is registered, submitting the new
 * number with its verification code, and reloading user details. Each trigger passes
 * LoginRepository a bound postValue of its private LiveData, and the paired request method returns
 * that LiveData read-only for observation.
 */
package com.renmera.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.common.business.bean.user.UserInfoResult
import com.common.business.bean.user.UserMessageResult
import com.renmera.login.model.bean.RegisterResultBean
import com.renmera.login.repository.LoginRepository
import com.renmera.login.repository.ResultWrapper

class ModifyPhoneViewModel : ViewModel() {

    private val isRegisterResult = MutableLiveData<ResultWrapper<RegisterResultBean>>()
    private val resetPhoneResult = MutableLiveData<ResultWrapper<UserInfoResult>>()
    private val userInfoResult = MutableLiveData<ResultWrapper<UserMessageResult>>()

    fun isRegister(phone: String) {
        LoginRepository.isRegister(phone, isRegisterResult::postValue)
    }

    fun requestIsRegisterResult(): LiveData<ResultWrapper<RegisterResultBean>> {
        return isRegisterResult
    }

    /**
     * Repeated calls share one LiveData, so observers see the latest posted wrapper and can miss
     * earlier ones if several arrive before the main thread dispatches them.
     */
    fun resetPhone(newPhone: String, newCode: String) {
        LoginRepository.resetPhone(newPhone, newCode, resetPhoneResult::postValue)
    }

    fun requestRestPhoneResult(): LiveData<ResultWrapper<UserInfoResult>> {
        return resetPhoneResult
    }

    fun getUserInfoDetail() {
        LoginRepository.getUserInfoDetail(userInfoResult::postValue)
    }

    fun requestUserInfo(): LiveData<ResultWrapper<UserMessageResult>> {
        return userInfoResult
    }
}
