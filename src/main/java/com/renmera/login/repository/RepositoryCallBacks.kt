package com.renmera.login.repository

import com.common.business.bean.common.SmallPicEntrance
import com.common.business.bean.user.UserInfoResult
import com.common.business.bean.user.UserMessageResult
import com.renmera.login.model.bean.AliOauthResult
import com.renmera.login.model.bean.BindResult
import com.renmera.login.model.bean.RegisterResultBean
import com.renmera.net.ApiRequestCallBack
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.model.CommonResponse
import okhttp3.Request

/**
 * 把网络回调交给仓库方法的 result：成功为 ResultWrapper(返回体, 1)，服务端报错为 ResultWrapper(null, 3, 错误返回)，
 * 请求没有得到返回为 ResultWrapper(null, 3)。返回体的类型取子类声明的类型参数。
 */
abstract class WrapperCallBack<T>(private val result: (ResultWrapper<T>) -> Unit) : ApiRequestCallBack<T>() {
    override fun onSuccess(response: T) {
        result(ResultWrapper(response, 1))
    }

    override fun onError(netModel: ApiResponse?) {
        super.onError(netModel)
        result(ResultWrapper(null, 3, ErrorResponse(netModel)))
    }

    override fun onFailure(apiRequest: ApiRequest?, callBack: ApiRequestCallBack<*>?, request: Request?) {
        super.onFailure(apiRequest, callBack, request)
        result(ResultWrapper(null, 3))
    }
}

/** 绑定信息：只在成功时交出 data */
class BindInfoCallBack(private val result: (BindResult.BindData) -> Unit) : ApiRequestCallBack<BindResult>() {
    override fun onSuccess(response: BindResult?) {
        response?.data?.let(result)
    }
}

/** 找回密码的手机号校验：只在成功时交出返回体 */
class VerifyPhoneCallBack(private val result: (CommonResponse) -> Unit) : ApiRequestCallBack<CommonResponse>() {
    override fun onSuccess(response: CommonResponse) {
        result(response)
    }
}

class AliOauthCallBack(result: (ResultWrapper<AliOauthResult>) -> Unit) : WrapperCallBack<AliOauthResult>(result)
class AliBindCallBack(result: (ResultWrapper<UserInfoResult>) -> Unit) : WrapperCallBack<UserInfoResult>(result)
class UnbindCallBack(result: (ResultWrapper<Any>) -> Unit) : WrapperCallBack<Any>(result)
class UserInfoDetailCallBack(result: (ResultWrapper<UserMessageResult>) -> Unit) : WrapperCallBack<UserMessageResult>(result)
class DoCaptchaCallBack(result: (ResultWrapper<Any>) -> Unit) : WrapperCallBack<Any>(result)
class IsRegisterCallBack(result: (ResultWrapper<RegisterResultBean>) -> Unit) : WrapperCallBack<RegisterResultBean>(result)
class AliLoginCallBack(result: (ResultWrapper<String>) -> Unit) : WrapperCallBack<String>(result)
class RegisterCallBack(result: (ResultWrapper<UserInfoResult>) -> Unit) : WrapperCallBack<UserInfoResult>(result)
class WechatFillInfoCallBack(result: (ResultWrapper<UserInfoResult>) -> Unit) : WrapperCallBack<UserInfoResult>(result)
class AliFullCallBack(result: (ResultWrapper<UserInfoResult>) -> Unit) : WrapperCallBack<UserInfoResult>(result)
class ChangePhoneCallBack(result: (ResultWrapper<Any>) -> Unit) : WrapperCallBack<Any>(result)
class ResetPhoneCallBack(result: (ResultWrapper<UserInfoResult>) -> Unit) : WrapperCallBack<UserInfoResult>(result)
class ResetPasswordCallBack(result: (ResultWrapper<Any>) -> Unit) : WrapperCallBack<Any>(result)
class ExhibitionBoothByScene(result: (ResultWrapper<SmallPicEntrance>) -> Unit) : WrapperCallBack<SmallPicEntrance>(result)
class SetPasswordCallBack(result: (ResultWrapper<Any>) -> Unit) : WrapperCallBack<Any>(result)
