/*
 * Immutable holder of conversion counts, a conversion rate, a position, a display style and a
 * prohibit flag.
 */
package com.renmera.coach.bean

data class PaidRate(
    val conversionRate: Int,
    val lastOrderNum: Int,
    val position: Int,
    val showStyle: Int,
    val prohibit: Boolean,
    val successConversionNum: Int
)
