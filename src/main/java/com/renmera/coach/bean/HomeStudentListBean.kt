/*
 * Holds one student record for a coach with counts, timestamps, flags and contact details, nested
 * wechat info in `UserWxInfo`; every property is nullable, so readers must handle absent values,
 * and several are typed only as `Any?`.
 */
package com.renmera.coach.bean

/**
 * Equality, hashing and `copy` cover all properties; the `is…` flags are `Int?` rather than
 * `Boolean`.
 */
data class HomeStudentListBean(
    val appointingAvails: Int?,
    val associatedTaskNum: Int?,
    val beans: List<Any?>?,
    val canAppointAvails: Int?,
    val coachId: Int?,
    val durationAvailBeginTime: Int?,
    val durationAvailTotalDuration: Int?,
    val isBegin: Int?,
    val isRemove: Int?,
    val isStared: Int?,
    val isUseingTraingPlan: Int?,
    val lastAppointTime: Long?,
    val lastBuyTime: Any?,
    val notAppointDays: Int?,
    val notesName: String?,
    val remainDays: Int?,
    val responsibilityCoach: Any?,
    val riskAssessmentString: String?,
    val showTrainingPlan: Boolean?,
    val traingTimes: Int?,
    val userHeadPic: String?,
    val userId: Int?,
    val userNick: String?,
    val userPhone: String?,
    val userRemainAvails: Int?,
    val userTotalAvails: Int?,
    val userTrainingPlan: Any?,
    val userUsedAvails: Int?,
    val userWxInfo: UserWxInfo?
)
