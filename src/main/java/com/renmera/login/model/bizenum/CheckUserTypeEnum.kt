package com.renmera.login.model.bizenum

/**
 * 发送验证码时要求的用户状态，作为 checkUser 发给服务端：须已注册、须未注册、不校验。
 */
enum class CheckUserTypeEnum(val code: String) {
    CHECK_HAS_USER("1"),
    CHECK_HAS_NO_USER("2"),
    CHECK_NO("0")
}
