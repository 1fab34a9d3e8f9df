package com.renmera.coach.bean

import com.google.gson.annotations.SerializedName

/**
 * 首页弹框
 * @param code 状态码
 */
data class PopupAdBean(
    @SerializedName("code") val code: String,
    @SerializedName("data") val data: PopupAdBeanData
)
