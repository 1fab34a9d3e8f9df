package com.renmera.login.event

/**
 * 用于重置更改第三方账号
 */
class ResetOathGroupEvent
