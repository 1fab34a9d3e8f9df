/*
 * Keeps the OkHttp calls registered through pend and, when the ViewModel is cleared, cancels each
 * stored call whose isExecuted is true.
 */
package com.renmera.coach.main.viewmodel

import androidx.lifecycle.ViewModel

import okhttp3.Call

open class BaseViewModel: ViewModel() {
    var set = HashSet<Call>()

    override fun onCleared() {
        super.onCleared()
        for (call in set) {
            if (call.isExecuted) {
                call.cancel()
            }
        }
    }

    fun pend(call: Call) {
        set.add(call)
    }
}
