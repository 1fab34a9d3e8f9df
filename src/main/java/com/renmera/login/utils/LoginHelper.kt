package com.renmera.login.utils

/**
 * 最近一次登录的情形，登录页关闭前写入：是否从"挽留"拦截进入的登录，以及是登录还是注册。
 */
class LoginHelper {

    /** 登录页带了挽留弹窗（cancelText）时为 true */
    var isLoginJumpIntercept = false

    /** true 为登录，false 为注册 */
    var isLoginProgress = true
        private set

    fun setOnLoginProgress(inLogin: Boolean) {
        isLoginProgress = inLogin
    }

    companion object {
        val instance: LoginHelper by lazy { LoginHelper() }
    }
}
