package com.renmera.coach.bean

/**
 * @param data 返回的结果
 * @param code 状态码
 */
data class HomeStudentListResponse(
    val code: String,
    val data: HomeStudentListData?)
