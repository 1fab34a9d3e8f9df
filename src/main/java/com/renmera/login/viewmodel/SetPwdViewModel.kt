/*
 * Starts a LoginRepository password change and passes its wrapped result through a LiveData that
 * observers read via requestResult; postValue lets the callback deliver it from any thread.
 */
package com.renmera.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.renmera.login.repository.LoginRepository
import com.renmera.login.repository.ResultWrapper

class SetPwdViewModel : ViewModel() {

    private val result = MutableLiveData<ResultWrapper<Any>>()

    fun setPassword(pwd: String) {
        LoginRepository.setPassword(pwd) { result.postValue(it) }
    }

    fun requestResult(): LiveData<ResultWrapper<Any>> {
        return result
    }
}
