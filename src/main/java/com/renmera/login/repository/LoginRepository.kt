/*
 * Forwards each login and account request to ApiClientLogin, and the exhibition-booth lookup to
 * ApiClientCommon, with the caller's lambda wrapped in a callback object. Results reach the caller
 * only through that lambda. Most methods hand over a ResultWrapper, while getBindInfo,
 * findPassword and getVerifyPhone pass the raw response type instead.
 */
package com.renmera.login.repository

import com.common.business.api.ApiClientCommon
import com.common.business.bean.common.SmallPicEntrance
import com.common.business.bean.user.UserInfoResult
import com.common.business.bean.user.UserMessageResult
import com.renmera.login.model.bean.AliOauthResult
import com.renmera.login.model.bean.BindResult
import com.renmera.login.model.bean.RegisterResultBean
import com.renmera.login.other.ApiClientLogin
import com.renmera.net.ApiRequestCallBack
import com.renmera.net.api.ApiResponse
import com.renmera.net.model.CommonResponse

/**
 * Has no fields, so no call here depends on an earlier one. Any required order, such as requesting
 * a captcha before using it, is left to the callers.
 */
object LoginRepository {

    /**
     * Unlike most methods, the lambda receives BindResult.BindData directly rather than a
     * ResultWrapper. The conversion happens inside BindInfoCallBack.
     */
    fun getBindInfo(result: (BindResult.BindData) -> Unit) {
        ApiClientLogin.getBindInfo(BindInfoCallBack(result))
    }

    fun getAliOauth(clientId: String, result: (ResultWrapper<AliOauthResult>) -> Unit) {
        ApiClientLogin.aliOauth(clientId, AliOauthCallBack(result))
    }

    fun aliBind(authCode: String, alipayOpenId: String, userId: String, targetId: String, result: (ResultWrapper<UserInfoResult>) -> Unit) {
        ApiClientLogin.aliBind(authCode, alipayOpenId, userId, targetId, AliBindCallBack(result))
    }

    /**
     * 解绑微信or支付宝
     */
    fun unbind(phone:String, code: String, platform: Int, result: (ResultWrapper<Any>) -> Unit) {
        // The client takes platform first, so the arguments are reordered here. Swapping phone and
        // code would send the captcha as the phone number.
        ApiClientLogin.unBind(platform,phone,code,UnbindCallBack(result))
    }


    fun getUserInfoDetail(result: (ResultWrapper<UserMessageResult>) -> Unit) {
        ApiClientLogin.getUserInfoDetail(UserInfoDetailCallBack(result))
    }

    /**
     * 重置密码
     */
    fun findPassword(phone:String,password:String,result: (UserInfoResult) -> Unit){
        // Only onSuccess is overridden, so result is invoked only with a successful
        // UserInfoResult. Failures go to the base ApiRequestCallBack handling and never reach the
        // lambda.
        ApiClientLogin.findPassword(phone,password,object : ApiRequestCallBack<UserInfoResult>(){
            override fun onSuccess(response: UserInfoResult) {
                result.invoke(response)
            }
        })
    }

    /**
     * Passes the raw CommonResponse to the caller, so any status checking is left to the caller.
     */
    fun getVerifyPhone(phone: String,code:String, result: (CommonResponse) -> Unit){
        ApiClientLogin.verifyPhone(phone,code,VerifyPhoneCallBack(result))
    }

    fun doCaptcha(
        phoneNum: String,
        isVoice: Boolean,
        code: String,
        result: (ResultWrapper<Any>) -> Unit
    ) {
        // The fourth argument is fixed to false for every captcha request made through this
        // method.
        ApiClientLogin.getCaptcha(
            phoneNum,
            isVoice,
            code,
            false,
            DoCaptchaCallBack(result)
        )
    }

    /**
     * 校验手机号是否已经被注册
     */
    fun isRegister(phone: String, result: (ResultWrapper<RegisterResultBean>) -> Unit) {
        ApiClientLogin.isRegister(phone, IsRegisterCallBack(result))
    }

    fun passwordLogin(
        phoneNum: String,
        password: String,
        result: (ResultWrapper<UserInfoResult>) -> Unit
    ) {
        ApiClientLogin.passwordLogin(
            phoneNum, password, object : ApiRequestCallBack<UserInfoResult>() {
                override fun onSuccess(userInfoBean: UserInfoResult) {
                    // A successful login is wrapped with status 1 and the user data.
                    result.invoke(ResultWrapper(userInfoBean, 1))
                }

                override fun onError(netModel: ApiResponse) {
                    // Calls the base onError before invoking result, so the default handling runs
                    // before the caller sees the failure. The wrapper then carries null data,
                    // status 3 and the ApiResponse inside ErrorResponse.
                    super.onError(netModel)
                    result.invoke(ResultWrapper(null, 3, errorResponse = ErrorResponse(
                        apiResponse = netModel
                    )))
                }
            }
        )
    }

    fun captchaLogin(
        phoneNum: String,
        captcha: String,
        result: (ResultWrapper<UserInfoResult>) -> Unit
    ) {
        ApiClientLogin.captchaLogin(
            phoneNum, captcha, object : ApiRequestCallBack<UserInfoResult>() {
                override fun onSuccess(userInfoBean: UserInfoResult) {
                    // Same mapping as passwordLogin: status 1 on success. On error, status 3 with
                    // null data and the ApiResponse kept in ErrorResponse.
                    result.invoke(ResultWrapper(userInfoBean, 1))
                }

                override fun onError(netModel: ApiResponse) {
                    super.onError(netModel)
                    result.invoke(ResultWrapper(null, 3, errorResponse = ErrorResponse(
                        apiResponse = netModel
                    )))
                }
            }
        )
    }

    fun aliLogin(authCode: String, alipayOpenId: String, userId: String, targetId: String, clientId: String, result: (ResultWrapper<String>) -> Unit) {
        // The result carries a String rather than a UserInfoResult. Its content is produced by
        // AliLoginCallBack.
        ApiClientLogin.aliLogin(authCode,alipayOpenId,userId,targetId,clientId, AliLoginCallBack(result))
    }

    fun register(phoneNum: String, captcha: String, result: (ResultWrapper<UserInfoResult>) -> Unit) {
        ApiClientLogin.register(phoneNum, captcha,RegisterCallBack(result))
    }

    fun wechatFillInfo(phoneNum: String, captcha: String, clientId: String, unionid: String, nickname: String, headimgurl: String,sex:Int, result: (ResultWrapper<UserInfoResult>) -> Unit) {
        ApiClientLogin.wechatFillInfo(phoneNum,captcha, clientId,unionid,nickname,headimgurl,sex,WechatFillInfoCallBack(result))
    }

    fun aliFull(targetId: String, phone: String, code: String, result: (ResultWrapper<UserInfoResult>) -> Unit) {
        ApiClientLogin.aliFull(targetId,phone,code, AliFullCallBack(result))
    }

    fun changePhone(phone: String,result: (ResultWrapper<Any>) -> Unit) {
        ApiClientLogin.changePhone(phone, ChangePhoneCallBack(result))
    }

    fun resetPhone(newPhone: String,newCode:String,result: (ResultWrapper<UserInfoResult>) -> Unit){
        // Maps onto the client's updateUserPhone call, using the new number and the captcha sent
        // to it.
        ApiClientLogin.updateUserPhone(newPhone,newCode, ResetPhoneCallBack(result))
    }

    fun resetPassword(oldPassword:String,newPwd:String,result: (ResultWrapper<Any>) -> Unit){
        ApiClientLogin.resetPassword(oldPassword,newPwd, ResetPasswordCallBack(result))
    }

    fun getExhibitionBoothByScene(
        sceneCode: String,
        exhibitionBoothCode: String,
        result: (ResultWrapper<SmallPicEntrance>) -> Unit
    ) {
        // Goes through ApiClientCommon rather than ApiClientLogin, and the result is wrapped by
        // ExhibitionBoothByScene.
        ApiClientCommon.getExhibitionBoothByScene(
            sceneCode,
            exhibitionBoothCode,
            ExhibitionBoothByScene(result)
        )
    }

    fun setPassword(pwd: String, result: (ResultWrapper<Any>) -> Unit) {
        ApiClientLogin.setPassword(pwd, SetPasswordCallBack(result))
    }
}
