package com.renmera.coach.apollo.bean

/**
 * 配置中心 Coach_APP_Android_CodePush_Config 的一项：开关及机型、系统版本、设备黑名单。
 */
class CodePushConfigBean {
    var enable: Boolean = false
    var enablePhoneBlackList: List<String>? = null
    var enableOSBlackList: List<String>? = null
    var enableDeviceBlackList: List<String>? = null
}
