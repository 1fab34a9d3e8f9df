/*
 * Plain data holder for conversion figures, where only showStyle is mutable.
 */
package com.renmera.coach.bean

data class FreeRate(
    val conversionRate: Int,
    val lastOrderNum: Int,
    val position: Int,
    var showStyle: Int,
    val prohibit: Boolean,
    val successConversionNum: Int
)
