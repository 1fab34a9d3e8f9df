/*
 * Pairs a code and message with a Boolean that may be null.
 */
package com.renmera.renmera_secure_business.realnameauth.bean

data class UpdateRealNameResult(
    val code: Int,
    val data: Boolean?,
    val msg: String
)
