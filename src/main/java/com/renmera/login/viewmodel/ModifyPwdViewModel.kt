package com.renmera.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renmera.login.repository.LoginRepository
import com.renmera.login.repository.ResultWrapper

/**
 * 用原密码修改密码。
 */
class ModifyPwdViewModel : ViewModel() {

    private val pwdResult = MutableLiveData<ResultWrapper<Any>>()

    fun requestPwdResult(): LiveData<ResultWrapper<Any>> = pwdResult

    fun resetPassword(oldPassword: String, newPassword: String) {
        LoginRepository.resetPassword(oldPassword, newPassword, ResetPasswordCallback(pwdResult))
    }
}
