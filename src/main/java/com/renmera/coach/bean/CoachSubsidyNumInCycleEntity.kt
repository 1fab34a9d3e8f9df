/*
 * Response wrapper pairing a string code with non-null subsidy count data.
 */
package com.renmera.coach.bean

data class CoachSubsidyNumInCycleEntity(
    val code: String,
    val `data`: CoachSubsidyNumInCycleEntityData
)
