package com.renmera.login.manager

/**
 * 一键登录授权页的协议文字：PrivacyContentText 在协议名之前，SDK 生成的协议文字以 Privacy_SUFFIX 结尾。
 */
object PrivacyConstant {
    const val PrivacyContentText = "登录即同意"
    const val Privacy_SUFFIX = "并授权获取本机号码"
}
