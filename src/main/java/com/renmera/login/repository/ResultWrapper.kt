package com.renmera.login.repository

import com.renmera.net.api.ApiResponse

/**
 * 接口结果：status 1 成功（response 为返回体），3 失败（errorResponse 里是服务端的错误返回，请求没有得到返回时为 null）。
 */
class ResultWrapper<out T>(val response: T?, val status: Int, val errorResponse: ErrorResponse? = null)

/**
 * 服务端返回了非成功 code 时的结果。
 */
class ErrorResponse(val apiResponse: ApiResponse? = null)
