/*
 * ViewModel that collects OkHttp calls passed to pend and, when cleared, cancels the executed
 * ones; it also exposes a string LiveData.
 */
package com.renmera.renmera_secure_business.realnameauth

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import okhttp3.Call

class RealNameAuthViewModel : ViewModel() {
    var mCommandLiveData = MutableLiveData<String>()
    var set = HashSet<Call>()
    override fun onCleared() {
        super.onCleared()
        for (call in set) {
            if (call.isExecuted) {
                call.cancel()
            }
        }
    }

    fun pend(call: Call?) {
        call?.let { set.add(it) }
    }
}
