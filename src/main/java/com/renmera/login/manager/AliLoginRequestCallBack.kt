package com.renmera.login.manager

import com.renmera.net.ApiRequestCallBack
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import okhttp3.Request
import java.lang.ref.WeakReference

/**
 * LoginHelperActivity 的支付宝登录请求：结果交给 LoginHelperActivity.aliPayLoginCallback，然后关闭辅助页。
 */
class AliLoginRequestCallBack(private val targetId: String, activity: LoginHelperActivity) : ApiRequestCallBack<String>() {

    private val activityRef = WeakReference(activity)

    override fun onSuccess(response: String?) {
        LoginHelperActivity.aliPayLoginCallback?.onSuccess(response, targetId)
        activityRef.get()?.finish()
    }

    override fun onError(netModel: ApiResponse) {
        super.onError(netModel)
        LoginHelperActivity.aliPayLoginCallback?.onError(netModel.code, netModel.msg ?: "")
        activityRef.get()?.finish()
    }

    override fun onFailure(apiRequest: ApiRequest?, callBack: ApiRequestCallBack<*>?, request: Request?) {
        super.onFailure(apiRequest, callBack, request)
        LoginHelperActivity.aliPayLoginCallback?.onError(-1, "onFailure")
        activityRef.get()?.finish()
    }
}
