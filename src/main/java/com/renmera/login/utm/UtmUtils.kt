package com.renmera.login.utm

import android.text.TextUtils
import com.renmera.login.other.ApiClientLogin
import com.renmera.net.ApiRequestCallBack
import com.renmera.net.model.CommonResponse
import com.renmera.sdk.common.manager.SharedPreferencesManager

/**
 * 用户来源（utm）标签：打开 App 的带 utm 参数的链接由 saveUtm 记下，注册或补全信息成功后 sendUtm 交给服务端
 * （addUserSourceTag），成功后清除。
 */
object UtmUtils {

    const val KEY_UTM = "utm_source_info"

    fun saveUtm(sourceInfo: String?) {
        SharedPreferencesManager.getInstance().setString(KEY_UTM, sourceInfo ?: "")
    }

    fun sendUtm() {
        val sourceInfo = SharedPreferencesManager.getInstance().getString(KEY_UTM)
        if (TextUtils.isEmpty(sourceInfo)) {
            return
        }
        ApiClientLogin.setUtmOrigin(object : ApiRequestCallBack<CommonResponse>() {
            override fun onSuccess(response: CommonResponse?) {
                saveUtm("")
            }
        }, sourceInfo)
    }
}
