/*
 * Holds a numeric code, a message and a non-nullable nested Data payload.
 */
package com.renmera.renmera_secure_business.realnameauth.bean

data class GetAuthProcessResult(
    val code: Int,
    val data: Data,
    val msg: String
) {
    /**
     * The pending node list holds plain strings and may be empty.
     */
    data class Data(
        val agreementDetailUrl: String,
        val notCompleteProcessNodeList: List<String>,
        val processName: String,
        val promptText: String
    )
}
