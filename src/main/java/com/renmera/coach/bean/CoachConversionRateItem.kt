/*
 * Payload with nullable free and paid rates, several Int counts, a store id, showStyle and a
 * detailUrl string.
 */
package com.renmera.coach.bean

data class CoachConversionRateItem(
    val freeRate: FreeRate?,
    val msg: String,
    val paidRate: PaidRate?,
    val ronversionNum: Int,
    val showStyle: Int,
    val storeId: Int,
    val total: Int,
    val freeze: Int,
    val detailUrl: String
)
