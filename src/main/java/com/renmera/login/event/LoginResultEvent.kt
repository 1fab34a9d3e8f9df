package com.renmera.login.event

/**
 * 三方登录接口的失败结果：result 为 "onError"（服务端报错，code、msg 为服务端所给）或 "onFailure"（请求没有得到返回）。
 */
class LoginResultEvent(val result: String, val code: Int, val msg: String?)
