/*
 * Holds free and paid subsidy numbers as strings, plus hasMajorStore and isAllReachStandard as
 * Ints.
 */
package com.renmera.coach.bean

data class CoachSubsidyNumInCycleEntityData(
    val freeSubsidyNum: String,
    val hasMajorStore: Int,
    val isAllReachStandard: Int,
    val paidSubsidyNum: String
)
