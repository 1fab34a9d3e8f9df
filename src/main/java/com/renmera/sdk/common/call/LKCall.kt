package com.renmera.sdk.common.call

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * 模块之间按路径（如 "wx/commandLaunchWxMiniProgram"）传一段文本：answer 的一方在自己的
 * 生命周期内收听，call 的一方发出。每条路径一个 LiveData，收听方活跃时收到；
 * 收听之前发出的旧值不会再交给新的收听方。
 */
object LKCall {

    private val channels = HashMap<String, MutableLiveData<String>>()

    @Synchronized
    private fun channel(path: String): MutableLiveData<String> =
        channels.getOrPut(path) { MutableLiveData() }

    fun answer(owner: LifecycleOwner, path: String, observer: Observer<String>) {
        val data = channel(path)
        runOnMain {
            var skipOld = data.value != null
            data.observe(owner, Observer { value ->
                if (skipOld) skipOld = false else observer.onChanged(value)
            })
        }
    }

    fun call(path: String, value: String) {
        channel(path).postValue(value)
    }

    private fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
    }
}
