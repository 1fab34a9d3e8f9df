/*
 * Deserializes a registration-check response, adding to the CommonResponse fields a nested data
 * object with registration and activation flags and an extInfo string.
 */
package com.renmera.login.model.bean

import com.google.gson.annotations.SerializedName
import com.renmera.net.model.CommonResponse

data class RegisterResultBean(val data: RegisterData) : CommonResponse() {
    data class RegisterData(
            //是否已注册
            @SerializedName("isRegister")
            val isRegister: Boolean,
            //是否已激活
            @SerializedName("isActive")
            val isActive: Boolean,
            @SerializedName("extInfo")
            val extInfo: String
    )
}
