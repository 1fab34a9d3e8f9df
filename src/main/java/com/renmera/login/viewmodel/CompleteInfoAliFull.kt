/*
 * Function object that posts each user-info result it receives into the LiveData given at
 * construction. This lets it serve as a repository callback from any thread.
 */
package com.renmera.login.viewmodel

import androidx.lifecycle.MutableLiveData
import com.common.business.bean.user.UserInfoResult
import com.renmera.login.repository.ResultWrapper

internal class CompleteInfoAliFull(private val liveData:MutableLiveData<ResultWrapper<UserInfoResult>>):Function1<ResultWrapper<UserInfoResult>,Unit>{
    override fun invoke(t: ResultWrapper<UserInfoResult>) {
        liveData.postValue(t)
    }
}
