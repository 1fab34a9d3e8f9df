/*
 * Wraps a numeric code and message around a non-null Data record.
 */
package com.renmera.renmera_secure_business.realnameauth.bean

data class RealNameAuthInfoResult(
    val code: Int,
    val data: Data,
    val msg: String
) {
    /**
     * Both status fields stay raw Int codes; nothing here interprets them.
     */
    data class Data(
        val idCardNo: String,
        val livePersonStatus: Int,
        val ocrStatus: Int,
        val realName: String,
        // 解除实名认证相关
        val canRemove: Boolean,
        val canNotRemovePromptText: String
    )
}
