/*
 * Response wrapper with code, msg and page, and a nullable CoachConversionRateItem payload.
 */
package com.renmera.coach.bean

data class CoachConversionRateBean(
    val code: String,
    val `data`: CoachConversionRateItem?,
    val msg: String,
    val page: String
)
