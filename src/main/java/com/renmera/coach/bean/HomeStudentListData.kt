/*
 * Holds the home student list payload; every field is nullable, and two are typed as Any.
 */
package com.renmera.coach.bean

data class HomeStudentListData(
    val feelingMeCoach: Boolean?,
    val isCanUseTraingPlan: Int?,
    val isStandingCoach: Int?,
    val queryOrderAvailBeans: List<HomeStudentListBean>?,
    val traingPlanModelImg: Any?,
    val traingPlanModelUrl: Any?
)
