/*
 * Weekly report response with Int act and code, typed data, and untyped msg and page.
 */
package com.renmera.coach.bean

data class CoachWeeklyReportsEntity(
    val act: Int,
    val code: Int,
    val `data`: CoachWeeklyReportsEntityData,
    val msg: Any,
    val page: Any
)
