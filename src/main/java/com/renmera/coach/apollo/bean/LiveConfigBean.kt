package com.renmera.coach.apollo.bean

/**
 * 配置中心 Coach_APP_Android_Live_Config 的一项（直播开关配置），按版本号或 default 取得。
 */
class LiveConfigBean
