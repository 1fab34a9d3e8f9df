package com.renmera.login.other

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.renmera.sdk.common.manager.SharedPreferencesManager
import java.lang.ref.WeakReference

/**
 * 验证码重发倒计时。倒计时的截止时间是全局的（各页面共用，离开页面再回来仍在计时），每个页面用自己的任务
 * 每秒把剩余秒数交给 ICaptchaTimer；发送验证码的手机号记在 "capture_phone_write"。
 */
class CaptchaShowTask(activity: Activity?, timer: ICaptchaTimer) {

    private val activityRef = WeakReference(activity)
    private val timerRef = WeakReference(timer)
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            val timer = timerRef.get() ?: return
            if (activityRef.get()?.isFinishing == true) return
            val left = secondsLeft()
            if (left > 0) {
                timer.onCountDown(left)
                handler.postDelayed(this, 1000)
            } else {
                timer.onCountComplete()
            }
        }
    }

    /** 倒计时是否还在进行 */
    val isGettingCaptcha: Boolean
        get() = secondsLeft() > 0

    /**
     * @param restart true：验证码刚发出，从头开始倒计时并记下手机号；false：接着显示正在进行的倒计时
     * 第一次刷新也放到主线程队列里，在页面的 View 建好之后（onCreateView 里调用时还没有 View）
     */
    fun showCaptchaTime(restart: Boolean, phone: String) {
        if (restart) {
            endAt = System.currentTimeMillis() + COUNT_SECONDS * 1000L
            SharedPreferencesManager.getInstance().setString(KEY_PHONE, phone)
        }
        handler.removeCallbacks(tick)
        handler.post(tick)
    }

    fun cancelTask() {
        handler.removeCallbacks(tick)
    }

    interface ICaptchaTimer {
        fun onCountDown(second: Int)

        fun onCountComplete()
    }

    companion object {
        const val COUNT_SECONDS = 60
        const val KEY_PHONE = "capture_phone_write"

        /** 当前倒计时的截止时刻（毫秒） */
        private var endAt = 0L

        private fun secondsLeft(): Int {
            val left = endAt - System.currentTimeMillis()
            return if (left <= 0) 0 else ((left + 999) / 1000).toInt()
        }
    }
}
