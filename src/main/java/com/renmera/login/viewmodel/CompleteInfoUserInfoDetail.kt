/*
 * Callback object that forwards each user-message result into the LiveData passed to its
 * constructor. It uses postValue, so it may be invoked off the main thread.
 */
package com.renmera.login.viewmodel

import androidx.lifecycle.MutableLiveData
import com.common.business.bean.user.UserMessageResult
import com.renmera.login.repository.ResultWrapper

internal class CompleteInfoUserInfoDetail(private val liveData : MutableLiveData<ResultWrapper<UserMessageResult>>): Function1<ResultWrapper<UserMessageResult>, Unit> {
    override fun invoke(result: ResultWrapper<UserMessageResult>){
        liveData.postValue(result)
    }
}
