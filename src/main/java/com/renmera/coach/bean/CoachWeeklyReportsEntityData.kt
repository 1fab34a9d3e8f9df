/*
 * Plain data holder for a coach's weekly report: service and raise counts, plus stopped users in
 * three period buckets, each bucket with a remaining-class total.
 */
package com.renmera.coach.bean

data class CoachWeeklyReportsEntityData(
    var classRaiseNum: Int,
    val coachId: Int,
    val jumpUrl: String,
    val periodTime: String,
    val regularClassRaiseNum: Int,
    val servicePersonNum: Int,
    val serviceTimes: Int,
    val stop1MonthRemainClass: Int,
    val stop1MonthUsers: List<Stop1MonthUser>,
    val stop3MonthRemainClass: Int,
    val stop3MonthUsers: List<Stop3MonthUser>,
    val stopOver3MonthRemainClass: Int,
    val stopOver3MonthUsers: List<StopOver3MonthUser>,
    val title: String,
    val userRaiseNum: Int
)
