/*
 * Holds one user's head picture, nickname, id, mobile and isNewAdd flag.
 */
package com.renmera.coach.bean

data class StopOver3MonthUser(
    val isNewAdd: Int,
    val userHeadPic: String,
    val userId: Int,
    val userMobile: Any,
    val userNick: String
)
