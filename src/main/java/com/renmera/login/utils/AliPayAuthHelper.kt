package com.renmera.login.utils

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.alipay.sdk.app.AuthTask
import com.common.business.config.ConstantsCommonBusiness
import com.lefit.renmera_bridge.BridgeCallBack
import com.lefit.renmera_bridge.ErrorResult
import com.renmera.login.model.bean.AliOauthResult
import com.renmera.login.model.bean.AuthResult
import com.renmera.login.other.ApiClientLogin
import com.renmera.net.ApiRequestCallBack
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.manager.SharedPreferencesManager
import okhttp3.Request
import org.json.JSONObject

/**
 * 桥方法 Login.alipayAuth：取支付宝授权参数（getAliOauth2），调起支付宝授权，把授权码等交回 JS；
 * 没有授权成功时回调 onFail（code 为支付宝的 resultStatus 或接口的 code）。
 */
object AliPayAuthHelper {

    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun aliPayAuth(activity: Activity?, callBack: BridgeCallBack?) {
        if (activity == null) {
            callBack?.onFail(ErrorResult("-1", "no activity"))
            return
        }
        val clientId = SharedPreferencesManager.getInstance().getString("clientId")
        ApiClientLogin.aliOauth(clientId, object : ApiRequestCallBack<AliOauthResult>() {
            override fun onSuccess(response: AliOauthResult?) {
                val authStr = response?.data?.auth_str
                if (TextUtils.isEmpty(authStr)) {
                    callBack?.onFail(ErrorResult("200", "response is empty"))
                    return
                }
                val targetId = response!!.data.target_id
                Thread {
                    val rawMap = AuthTask(activity).authV2(authStr, true)
                    rawMap[ConstantsCommonBusiness.ALITARGETID] = targetId
                    rawMap[ConstantsCommonBusiness.ALICLIENTID] = clientId
                    handler.post { answer(AuthResult(rawMap, true), callBack) }
                }.start()
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                callBack?.onFail(ErrorResult((netModel?.code ?: -1).toString(), netModel?.msg ?: ""))
            }

            override fun onFailure(apiRequest: ApiRequest?, callback: ApiRequestCallBack<*>?, request: Request?) {
                super.onFailure(apiRequest, callback, request)
                callBack?.onFail(ErrorResult("-1", "network error"))
            }
        })
    }

    private fun answer(result: AuthResult, callBack: BridgeCallBack?) {
        if (TextUtils.equals(result.resultStatus, "9000") && result.resultCode == "200") {
            callBack?.onSuccess(JSONObject().put("authCode", result.authCode).put("alipayOpenId", result.alipayOpenId)
                .put("userId", result.userId).put("targetId", result.targetId))
        } else {
            callBack?.onFail(ErrorResult(result.resultStatus ?: "-7000", if (TextUtils.isEmpty(result.memo)) "授权失败" else result.memo))
        }
    }
}
