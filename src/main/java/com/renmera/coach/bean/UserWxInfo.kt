/*
 * Holds nullable robot and room flags, a robot URL and a WeChat nickname.
 */
package com.renmera.coach.bean

data class UserWxInfo(
    val addRobot: Boolean?,
    val addRobotUrl: String?,
    val addRoom: Boolean?,
    val wxNickName: String?
)
