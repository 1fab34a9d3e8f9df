package com.renmera.login.model

/**
 * 账号注销状态变了（申请、撤销或倒计时结束）。
 */
class UnRegisterCancelEvent
