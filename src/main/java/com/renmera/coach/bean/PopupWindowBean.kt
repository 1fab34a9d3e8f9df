package com.renmera.coach.bean

import com.google.gson.annotations.SerializedName

/**
 * 弹窗话术
 * @param code 状态码
 * @param msg 状态信息
 */
data class PopupWindowBean(
    @SerializedName("code") val code: String,
    @SerializedName("data") val data: FailPrompt,
    @SerializedName("msg") val msg: String
)
