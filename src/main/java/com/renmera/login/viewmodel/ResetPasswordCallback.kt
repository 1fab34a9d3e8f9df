package com.renmera.login.viewmodel

import androidx.lifecycle.MutableLiveData
import com.renmera.login.repository.ResultWrapper

// Posts the reset-password result straight to the given live data.
internal class ResetPasswordCallback(private val data: MutableLiveData<ResultWrapper<Any>>) :
        (ResultWrapper<Any>) -> Unit {
    /**
     * postValue allows calls from any thread; rapid repeats keep only the latest wrapper.
     */
    override fun invoke(wrapper: ResultWrapper<Any>) {
        data.postValue(wrapper)
    }
}
