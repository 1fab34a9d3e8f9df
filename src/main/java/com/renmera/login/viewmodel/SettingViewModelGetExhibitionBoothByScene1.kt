package com.renmera.login.viewmodel

import androidx.lifecycle.MutableLiveData

import com.common.business.bean.common.SmallPicEntrance
import com.renmera.login.repository.ResultWrapper

/**
 * Callback that posts the exhibition booth result to the given LiveData.
 */
internal class SettingViewModelGetExhibitionBoothByScene1(private val data: MutableLiveData<ResultWrapper<SmallPicEntrance>>) : Function1<ResultWrapper<SmallPicEntrance>, Unit> {
    /**
     * postValue lets this callback run on a background thread; only the newest pending result is
     * delivered.
     */
    override fun invoke(wrapper: ResultWrapper<SmallPicEntrance>) {
        data.postValue(wrapper)
    }

}
