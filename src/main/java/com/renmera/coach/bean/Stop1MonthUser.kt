/*
 * Describes one user record; userMobile is typed Any, so any value type is accepted.
 */
package com.renmera.coach.bean

data class Stop1MonthUser(
    val isNewAdd: Int,
    val userHeadPic: String,
    val userId: Int,
    val userMobile: Any,
    val userNick: String
)
