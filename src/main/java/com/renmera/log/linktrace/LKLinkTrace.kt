package com.renmera.log.linktrace

import com.renmera.sdk.common.utils.LogUtils

/**
 * 链路追踪：start 开一条名为 name 的链路，途中的接口（ApiLinkTraceNode）把各自的结果记进来，
 * end 时把整条链路与结果写进日志。
 */
object LKLinkTrace {

    private const val TAG = "LKLinkTrace"

    private val traces = HashMap<String, MutableList<String>>()

    fun start(name: String) {
        synchronized(traces) { traces[name] = ArrayList() }
    }

    /** 记一步；没有 start 过的链路不记 */
    fun addStep(name: String, step: String) {
        synchronized(traces) { traces[name]?.add(step) }
    }

    fun end(name: String, result: String, extra: Map<String, Any?>? = null) {
        val steps = synchronized(traces) { traces.remove(name) } ?: return
        LogUtils.i(TAG, "$name result=$result steps=$steps extra=$extra")
    }
}
