package com.renmera.login.utils

/**
 * 倒计时文字：prefix + "x天x小时x分x秒" + suffix，不足一天时从小时起。
 */
object LoginTimeUtil {

    fun updateText(prefix: String, millis: Long, suffix: String): CharSequence {
        val seconds = millis / 1000
        val days = seconds / 86400
        val hours = seconds % 86400 / 3600
        val minutes = seconds % 3600 / 60
        val time = (if (days > 0) "${days}天" else "") + "${hours}小时${minutes}分${seconds % 60}秒"
        return prefix + time + suffix
    }
}
