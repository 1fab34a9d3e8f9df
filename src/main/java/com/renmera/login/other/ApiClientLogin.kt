/*
 * Builds and sends the account requests of the login module: password, code, voice, WeChat, Alipay
 * and one-click login, registration, phone and password changes, binding, account cancellation and
 * a few user-info lookups. Each request method picks an endpoint descriptor, fills a HashMap of
 * parameters, may wrap it in a CommonRequest, posts it, and returns the OkHttp Call, which the
 * caller may keep in order to cancel it; the parsed result arrives through the ApiRequestCallBack.
 * Sign-in, registration and password-recovery calls mostly go through ApiRequestWithHeader, and
 * most of those attach a riskControl map, while the other calls post straight through HttpFactory.
 * Nothing is stored here: values come from SharedPreferencesManager (clientId, td_device_id,
 * sso_token, leokey) and from UserInfoManager's current user, so those must be in place before the
 * calls that read them.
 */
package com.renmera.login.other

import com.common.business.api.ApiInfoForJava
import com.common.business.api.ApiInfoForJsonRpc
import com.common.business.api.ApiInfoForPhp
import com.common.business.bean.WXUserInfoBean
import com.common.business.bean.user.UserInfoResult
import com.common.business.bean.user.UserInfoStatusResponse
import com.common.business.bean.user.UserMessageResult
import com.common.business.config.ConstantsCommonBusiness
import com.common.business.manager.UserInfoManager
import com.renmera.login.econnoisseur.bean.LoginAccountModifyReponseBean
import com.renmera.login.model.bean.AliOauthResult
import com.renmera.login.model.bean.BindResult
import com.renmera.login.model.bean.CancelRevokeResult
import com.renmera.login.model.bean.RegisterLoginColdStartBean
import com.renmera.login.model.bean.RegisterResultBean
import com.renmera.login.model.bean.UnRegisterInfo
import com.renmera.net.ApiRequestCallBack
import com.renmera.net.factory.HttpFactory
import com.renmera.net.model.CommonRequest
import com.renmera.net.model.CommonResponse
import com.renmera.sdk.common.config.SdkConfig
import com.renmera.sdk.common.manager.SharedPreferencesManager
import com.renmera.sdk.common.security.DESEncrypt
import okhttp3.Call

/**
 * Holds no fields, so every call builds its own parameter map and two calls never share or
 * overwrite each other's parameters.
 */
object ApiClientLogin {


    /**
     * 密码登录
     *
     * @param phoneNum
     * @param password
     * @param callBack
     * @return
     */
    fun passwordLogin(phoneNum:String, password:String, callBack:ApiRequestCallBack<UserInfoResult>?):Call {
        // ApiInfoForLogin takes only an action name; the same pattern repeats in every login-side
        // method below, with the action string selecting the endpoint.
        val info = ApiInfoForLogin("doPwdLogin")
        val request = CommonRequest<HashMap<String,Any>>()

        val params = HashMap<String,Any>()
        params["phone"] = phoneNum
        params["password"] = password
        // clientId is read from preferences at call time, so a value saved after this call starts
        // is not sent.
        params["clientId"] = SharedPreferencesManager.getInstance().getString("clientId")
        // The resulting body has the shape {phone, password, clientId, riskControl: {blackBox}},
        // with the device value nested one level down rather than beside the other fields.
        val token = HashMap<String,Any>()
        token["blackBox"] = SharedPreferencesManager.getInstance().getString("td_device_id")
        params["riskControl"] = token
        request.requestData = params

        // Goes through ApiRequestWithHeader rather than HttpFactory directly; the login calls that
        // use this helper share that route.
        return ApiRequestWithHeader.post(info, request, callBack)
    }

    /**
     * 验证码登录
     *
     * @param phoneNum
     * @param captcha
     * @param callBack
     * @return
     */
    fun captchaLogin(phoneNum:String, captcha:String, callBack:ApiRequestCallBack<UserInfoResult>?):Call {
        // Same body as passwordLogin except that the one-time code is sent under "code" in place
        // of "password".
        val info = ApiInfoForLogin("doCodeLogin")
        val request = CommonRequest<HashMap<String,Any>>()

        val params = HashMap<String,Any>()
        params["phone"] = phoneNum
        params["code"] = captcha
        params["clientId"] = SharedPreferencesManager.getInstance().getString("clientId")
        val token = HashMap<String,Any>()
        token["blackBox"] = SharedPreferencesManager.getInstance().getString("td_device_id")
        params["riskControl"] = token
        request.requestData = params

        return ApiRequestWithHeader.post(info, request, callBack)
    }


    /**
     * 注册
     *
     * @param phoneNum
     * @param captcha
     * @param callBack
     */
    fun register(phoneNum:String, captcha:String, callBack:ApiRequestCallBack<UserInfoResult>?):Call {
        // Sends exactly the same fields as captchaLogin; only the action name differs, so the
        // server tells registration from login by the endpoint alone.
        val info = ApiInfoForLogin("doAppRegister")
        val request = CommonRequest<HashMap<String,Any>>()

        val params = HashMap<String,Any>()
        params["phone"] = phoneNum
        params["code"] = captcha
        params["clientId"] = SharedPreferencesManager.getInstance().getString("clientId")

        val token = HashMap<String,Any>()
        token["blackBox"] = SharedPreferencesManager.getInstance().getString("td_device_id")
        params["riskControl"] = token
        request.requestData = params

        return ApiRequestWithHeader.post(info, request, callBack)
    }


    /**
     * 微信一键登录
     *
     * @param wxUserInfo
     * @param clientId
     * @param callBack
     */
    fun wechatLogin(wxUserInfo:WXUserInfoBean?, clientId:String, callBack:ApiRequestCallBack<UserInfoResult>?):Call {
        // Here clientId comes from the caller rather than from preferences, unlike passwordLogin
        // and captchaLogin.
        val info = ApiInfoForLogin("doAppWechatLogin")
        val request = CommonRequest<HashMap<String,Any>>()

        val params = HashMap<String,Any>()
        params["clientId"] = clientId
        // When wxUserInfo is null, the request still goes out carrying only clientId and
        // riskControl, with no WeChat profile fields.
        if (wxUserInfo != null) {
            params["sex"] = wxUserInfo.sex
            params["unionid"] = wxUserInfo.unionid
            params["headimgurl"] = wxUserInfo.headimgurl
            params["nickname"] = wxUserInfo.nickname
        }
        val token = HashMap<String,Any>()
        token["blackBox"] = SharedPreferencesManager.getInstance().getString("td_device_id")
        params["riskControl"] = token
        request.requestData = params

        return ApiRequestWithHeader.post(info, request, callBack)
    }


    /**
     * 绑定手机号（微信登录）
     *
     * @param phoneNum
     * @param captcha
     * @param clientId
     * @param unionid
     * @param nickname
     * @param headimgurl
     * @param sex
     * @param callBack
     * @return
     */
    fun wechatFillInfo(
        phoneNum:String,
        captcha:String,
        clientId:String,
        unionid:String,
        nickname:String,
        headimgurl:String,
        sex:Int,
        callBack:ApiRequestCallBack<UserInfoResult>
    ):Call {
        // Completes a WeChat sign-in by adding phone and code to the WeChat profile, so every
        // argument is required here and the callback is not nullable.
        val info = ApiInfoForLogin("doBindWechat")
        val request = CommonRequest<HashMap<String,Any>>()

        val params = HashMap<String,Any>()
        params["clientId"] = clientId
        params["phone"] = phoneNum
        params["code"] = captcha
        params["unionid"] = unionid
        params["nickname"] = nickname
        params["headimgurl"] = headimgurl
        // sex is stored as an Int, while wechatLogin copies whatever type WXUserInfoBean.sex
        // holds.
        params["sex"] = sex

        val token = HashMap<String,Any>()
        token["blackBox"] = SharedPreferencesManager.getInstance().getString("td_device_id")
        params["riskControl"] = token
        request.requestData = params

        return ApiRequestWithHeader.post(info, request, callBack)
    }


    /**
     * 微信绑定
     *
     * @param wxUserInfo
     * @param callBack
     */
    fun wechatBind(wxUserInfo:WXUserInfoBean?, callBack:ApiRequestCallBack<*>?):Call {
        // Links WeChat to an account through HttpFactory directly, with no riskControl and no
        // clientId, and unlike wechatLogin it never sends sex.
        val info = ApiInfoForLogin("doWechatB")
        val request = CommonRequest<Any>()

        val params = HashMap<String,Any>()
        // A null wxUserInfo sends an empty parameter map.
        if (wxUserInfo != null) {
            params["unionid"] = wxUserInfo.unionid
            params["nickname"] = wxUserInfo.nickname
            params["headimgurl"] = wxUserInfo.headimgurl
        }
        request.requestData = params
        request.userId = ""
        // The callback is typed with a star projection, so the caller decides how to read the
        // response body.
        val call:Call = HttpFactory.getInstance().post(info, request, callBack)
        return call
    }


    /**
     * 退出登录
     *
     */
    fun logout():Call {
        // Passes no callback, so the response is never delivered; the returned Call is the only
        // handle on this request.
        val info = ApiInfoForLogin("doLoginOut")
        val request = CommonRequest<Any>()

        val params = HashMap<String,Any>()
        // The token is sent under "ssotoken" here, whereas autoLogin sends the same stored value
        // under "ssoToken"; each key spelling belongs to its endpoint and must not be unified.
        params["ssotoken"] = SharedPreferencesManager.getInstance().getString("sso_token")
        request.requestData = params

        val call:Call = HttpFactory.getInstance().post(info, request, null)
        return call
    }


    /**
     * 获取绑定信息
     *
     * @param callBack
     */
    fun getBindInfo(callBack:ApiRequestCallBack<BindResult>?):Call {
        // Sends an empty parameter map; which account's bindings come back is not chosen by any
        // field set here.
        val info = ApiInfoForLogin("bindInfo")
        val request = CommonRequest<Any>()

        val params = HashMap<String,Any?>()
        request.requestData = params
        request.userId = ""

        val call:Call = HttpFactory.getInstance().post(info, request, callBack)
        return call
    }


    /**
     * 解绑
     *
     * @param platform
     * @param phone
     * @param code
     * @param callBack
     */
    fun unBind(platform:Int, phone:String, code:String, callBack:ApiRequestCallBack<*>?):Call {
        // platform is an Int chosen by the caller, and phone plus code are sent along with it.
        val info = ApiInfoForLogin("unBinding")
        val request = CommonRequest<Any>()

        val params = HashMap<String,Any?>()
        params["platform"] = platform
        params["phone"] = phone
        params["code"] = code
        request.userId = ""
        request.requestData = params

        val call:Call = HttpFactory.getInstance().post(info, request, callBack)
        return call
    }


    /**
     * 手机号校验
     *
     * @param phoneNum
     * @param captcha
     * @param callBack
     */
    fun verifyPhone(phoneNum:String, captcha:String, callBack:ApiRequestCallBack<*>?):Call {
        // Checks a phone and code pair under the "doForget" action; in a password-recovery flow it
        // comes before findPassword, which then sends the new password for the same phone.
        val info = ApiInfoForLogin("doForget")
        val request = CommonRequest<Any>()

        val params = HashMap<String,Any?>()
        params["phone"] = phoneNum
        params["code"] = captcha
        request.requestData = params

        val call:Call = HttpFactory.getInstance().post(info, request, callBack)
        return call
    }


    /**
     * 设置密码
     *
     * @param phoneNum
     * @param password
     * @param callBack
     */
    fun findPassword(phoneNum:String, password:String, callBack:ApiRequestCallBack<UserInfoResult>?):Call {
        // confirmPassword is filled from the same argument as password, so the two fields always
        // match.
        val info = ApiInfoForLogin("doResetPassword")
        val request = CommonRequest<HashMap<String,Any>>()

        val params = HashMap<String,Any>()
        params["phone"] = phoneNum
        params["password"] = password
        // Any match check between the two fields is therefore left to the caller's own input
        // screens.
        params["confirmPassword"] = password
        params["clientId"] = SharedPreferencesManager.getInstance().getString("clientId")
        val token = HashMap<String,Any>()
        token["blackBox"] = SharedPreferencesManager.getInstance().getString("td_device_id")
        params["riskControl"] = token
        request.requestData = params

        return ApiRequestWithHeader.post(info, request, callBack)
    }


    /**
     * 重置密码
     *
     * @param oldPassword
     * @param password
     * @param callBack
     */
    fun resetPassword(oldPassword:String, password:String, callBack:ApiRequestCallBack<*>?):Call {
        // Changes the password of a signed-in user from oldPassword to password, without clientId
        // or riskControl, unlike findPassword.
        val info = ApiInfoForLogin("doReset")
        val params = HashMap<String,Any?>()
        val request = CommonRequest<Any>()
        params["oldPassword"] = oldPassword
        params["newPassword"] = password

        request.requestData = params
        request.userId = ""
        val call:Call = HttpFactory.getInstance().post(info, request, callBack)
        return call
    }


    /**
     * 设置密码
     *
     * @param password
     * @param callBack
     */
    fun setPassword(password:String, callBack:ApiRequestCallBack<*>?):Call {
        // Like findPassword, this copies the single argument into both password and
        // confirmPassword, but it posts through HttpFactory with no phone field.
        val info = ApiInfoForLogin("setPassword")
        val params = HashMap<String,Any?>()
        val request = CommonRequest<Any>()
        params["password"] = password
        params["confirmPassword"] = password
        request.requestData = params
        request.userId = ""
        val call:Call = HttpFactory.getInstance().post(info, request, callBack)
        return call
    }


    /**
     * 判断是否注册
     *
     * @param phoneNum
     * @param callBack
     */
    fun isRegister(phoneNum:String, callBack:ApiRequestCallBack<RegisterResultBean>?):Call {
        // Sends only the phone number; the registered status is read from RegisterResultBean in
        // the callback.
        val info = ApiInfoForLogin("isRegister")
        val request = CommonRequest<Any>()

        val params = HashMap<String,Any?>()
        params["phone"] = phoneNum
        request.requestData = params

        val call:Call = HttpFactory.getInstance().post(info, request, callBack)
        return call
    }


    /**
     * 更换手机号 - 验证原手机号
     *
     * @param phoneNum
     * @param callBack
     */
    fun changePhone(phoneNum:String, callBack:ApiRequestCallBack<*>?):Call {
        // First step of a phone change: the current number goes out as "oldPhone"; updateUserPhone
        // is the second step with the new number and its code.
        val info = ApiInfoForLogin("getUserCurrentPhone")
        val request = CommonRequest<Any>()

        val params = HashMap<String,Any?>()
        params["oldPhone"] = phoneNum
        request.requestData = params
        request.userId = ""
        val call:Call = HttpFactory.getInstance().post(info, request, callBack)
        return call
    }


    /**
     * 更换手机号 - 校验新手机号
     *
     * @param phoneNum
     * @param captcha
     * @param callBack
     */
    fun updateUserPhone(phoneNum:String, captcha:String, callBack:ApiRequestCallBack<UserInfoResult>?):Call {
        // Second step of a phone change, sending the new phone and its code; the callback gets a
        // UserInfoResult.
        val info = ApiInfoForLogin("updateUserPhone")
        val request = CommonRequest<Any>()

        val params = HashMap<String,Any?>()
        params["phone"] = phoneNum
        params["code"] = captcha
        request.requestData = params
        request.userId = ""
        val call:Call = HttpFactory.getInstance().post(info, request, callBack)
        return call
    }


    /**
     * 支付宝二合一登录
     *
     * @param target_id
     * @param phone
     * @param code
     * @param callBack
     * @return
     */
    fun aliFull(target_id:String, phone:String, code:String, callBack:ApiRequestCallBack<UserInfoResult>?):Call {
        // Binds an Alipay identity, given as targetId, to a phone verified by code, and goes
        // through ApiRequestWithHeader with riskControl like the other login calls.
        val info = ApiInfoForLogin("doBindAliPay")
        val request = CommonRequest<HashMap<String,Any>>()

        val params = HashMap<String,Any>()
        // The snake_case argument names are mapped to the camelCase keys the endpoint reads.
        params["targetId"] = target_id
        params["phone"] = phone
        params["code"] = code

        val token = HashMap<String,Any>()
        token["blackBox"] = SharedPreferencesManager.getInstance().getString("td_device_id")
        params["riskControl"] = token
        request.requestData = params

        return ApiRequestWithHeader.post(info, request, callBack)
    }


    /**
     * 支付宝一键登录
     *
     * @param auth_code
     * @param alipay_open_id
     * @param alipay_user_id
     * @param target_id
     * @param client_id
     * @param callBack
     * @return
     */
    fun aliLogin(auth_code:String, alipay_open_id:String, alipay_user_id:String, target_id:String, client_id:String, callBack:ApiRequestCallBack<String>?):Call {
        // Unlike the other login calls, the callback here is typed String, so the caller parses
        // the response body itself.
        val info = ApiInfoForLogin("aliPayLogin")
        val request = CommonRequest<HashMap<String,Any>>()


        val params = HashMap<String,Any>()
        params["authCode"] = auth_code
        params["alipayOpenId"] = alipay_open_id
        params["alipayUserId"] = alipay_user_id
        params["targetId"] = target_id
        params["clientId"] = client_id
        val token = HashMap<String,Any>()
        token["blackBox"] = SharedPreferencesManager.getInstance().getString("td_device_id")
        params["riskControl"] = token
        request.requestData = params

        // Sends authCode, both Alipay ids, targetId and the caller-supplied clientId, plus
        // riskControl.
        return ApiRequestWithHeader.post(info, request, callBack)
    }


    /**
     * 支付宝一键登录成功后绑定
     *
     * @param authCode
     * @param alipayOpenId
     * @param alipayUserId
     * @param targetId
     * @param callBack
     * @return
     */
    fun aliBind(authCode:String, alipayOpenId:String, alipayUserId:String, targetId:String, callBack:ApiRequestCallBack<UserInfoResult>?):Call {
        // Sends the same four Alipay fields as aliLogin but without clientId or riskControl, and
        // posts through HttpFactory.
        val info = ApiInfoForLogin("doAliChatB")
        val request = CommonRequest<Any>()

        val params = HashMap<String,Any?>()
        params["authCode"] = authCode
        params["alipayOpenId"] = alipayOpenId
        params["alipayUserId"] = alipayUserId
        params["targetId"] = targetId
        request.requestData = params
        request.userId = ""
        val call:Call = HttpFactory.getInstance().post(info, request, callBack)
        return call
    }


    /**
     * 授权
     *
     * @param clientId
     * @param callBack
     * @return
     */
    fun aliOauth(clientId:String, callBack:ApiRequestCallBack<AliOauthResult>?):Call {
        // Asks for Alipay authorisation data for the given clientId; the AliOauthResult it yields
        // is what the caller needs before aliLogin.
        val info = ApiInfoForLogin("getAliOauth2")
        val request = CommonRequest<HashMap<String,Any>>()

        val params = HashMap<String,Any>()
        params["clientId"] = clientId
        request.requestData = params

        // The only call here that uses postAliOauth2 instead of ApiRequestWithHeader.post.
        return ApiRequestWithHeader.postAliOauth2(info, request, callBack)
    }


    /**
     * 发送验证码
     *
     * @param phoneNum
     * @param isVoice  是否语音验证码
     * @param code     校验是否注册类型
     * @param risk     是否需要风控
     * @param callBack
     */
    fun getCaptcha(phoneNum:String, isVoice:Boolean, code:String, risk:Boolean, callBack:ApiRequestCallBack<*>?):Call {
        // The action depends on isVoice: true posts "doVoiceCode", false posts "doCode"; the other
        // parameters are the same either way.
        val info = ApiInfoForLogin(if (isVoice) "doVoiceCode" else "doCode")
        val request = CommonRequest<Any>()

        val params = HashMap<String,Any?>()
        params["phone"] = phoneNum
        params["checkUser"] = code
        // code is passed through as "checkUser" and risk as a Boolean; this method adds no
        // blackBox, whatever risk is set to.
        params["risk"] = risk
        request.requestData = params

        val call:Call = HttpFactory.getInstance().post(info, request, callBack)
        return call
    }


    /**
     * 自动登录
     *
     * @param uid
     * @param callBack
     */
    fun autoLogin(uid:String, callBack:ApiRequestCallBack<*>?):Call {
        // Posted as a CommonRequest whose parameters are clientId, ssoToken, the user id and
        // isEncrypt.
        var info = ApiInfoForLogin("doAutoLogin")
        val request = CommonRequest<HashMap<String,Any>>()

        val params = HashMap<String,Any>()
        params["clientId"] = SharedPreferencesManager.getInstance().getString("clientId")
        params["ssoToken"] = SharedPreferencesManager.getInstance().getString("sso_token")
        // The user id goes through encryptPassword, so it is sent either encrypted or as plain
        // text, and the isEncrypt flag tells the server which.
        encryptPassword(params, "userId", uid)
        request.userId = ""
        request.requestData = params

        // Like the login calls, this goes through ApiRequestWithHeader, but it adds no riskControl
        // map.
        return ApiRequestWithHeader.post(info, request, callBack)
    }


    /**
     * 获取用户客户端
     *
     * @param uid
     * @param callBack
     */
    fun getUserClient(uid:String, callBack:ApiRequestCallBack<*>?):Call {
        // The PHP descriptor takes a service path and a method name; the parameter map is posted
        // as is, without a CommonRequest wrapper.
        val info = ApiInfoForPhp("public_platform.user_sys.user_front.pull", "GET_USER_CLIENT")
        val params = HashMap<String,Any?>()
        // The choice depends only on the running package name: the package named here sends client
        // "2", any other package sends "1".
        if ("com.renmera.coach" == SdkConfig.getApplicationContext().packageName) {
            //教练app使用client = 2
            params["client"] = "2"
        } else {
            //运动app使用client = 1
            params["client"] = "1"
        }
        // user_id is the caller's uid, sent as plain text here, unlike autoLogin, which may
        // encrypt it.
        params["user_id"] = uid
        return HttpFactory.getInstance().post(info, params, callBack)
    }


    /**
     * php自动登录加密算法封装
     *
     * @param params
     * @param key
     * @param originPwd
     * @return
     */
    fun encryptPassword(params:HashMap<String,Any>, key:String, originPwd:String):HashMap<String,Any> {
        // ConstantsCommonBusiness.needEncrypt is read at each call, so changing it affects the
        // next request that uses this helper.
        if (ConstantsCommonBusiness.needEncrypt) {
            // The key is read from preferences under "leokey"; it has to be stored before any
            // encrypted call is made.
            val leoKey = SharedPreferencesManager.getInstance().getString("leokey")
            // The plain value is turned into bytes with the platform default charset and encrypted
            // with DESEncrypt using that key.
            val encryptPwd = DESEncrypt.encrypt(originPwd.toByteArray(), leoKey)
            params[key] = encryptPwd
            params["isEncrypt"] = true
        } else {
            params[key] = originPwd
            params["isEncrypt"] = false
        }

        // Returns the same map it was given, already changed in place, so callers may ignore the
        // result.
        return params
    }


    /**
     * 获取用户信息
     *
     * @param callBack
     */
    fun getUserInfoDetail(callBack:ApiRequestCallBack<UserMessageResult>?):Call {
        // Same PHP service as getUserClient with a different method name, and with user_id set to
        // an empty string instead of a uid.
        val info = ApiInfoForPhp("public_platform.user_sys.user_front.pull", "GET_USER_INFO")
        val params = HashMap<String,Any>()
        val uId = ""
        params["user_id"] = uId

        return HttpFactory.getInstance().post(info, params, callBack)
    }


    /**
     * 获取用户状态
     *
     * @param callBack
     */
    fun getUserStatus(callBack:ApiRequestCallBack<UserInfoStatusResponse>?):Call {
        // Uses the path-based Java descriptor, the only call here that does.
        val info = ApiInfoForJava("app/api/dubbo/v1/rights/findUserStatus")

        val params = HashMap<String,Any>()
        val userInfoBean = UserInfoManager.getInstance().userInfo
        // With no current user, the userId key is left out entirely rather than sent empty.
        if (userInfoBean != null) {
            params["userId"] = userInfoBean.user_id
        }
        return HttpFactory.getInstance().post(info, params, callBack)
    }


    /**
     * utm标签透传
     *
     * @param callBack
     * @param sourceInfo
     * @return
     */
    fun setUtmOrigin(callBack:ApiRequestCallBack<CommonResponse>?, sourceInfo:String):Call {
        // The JSON-RPC descriptor takes a service class name and a method name, and a version
        // where one is given.
        val info = ApiInfoForJsonRpc("com.lefit.user.client.core.UserApi", "addUserSourceTag")
        val params = HashMap<String,Any>()
        val sourceParam = HashMap<String,Any>()
        sourceParam["sourceInfo"] = sourceInfo
        // The source tag is nested under a "requestData" key in a plain map, with userId beside it
        // at the top level, instead of using a CommonRequest.
        params["requestData"] = sourceParam
        val userInfoBean = UserInfoManager.getInstance().userInfo
        if (userInfoBean != null) {
            params["userId"] = userInfoBean.user_id
        }
        return HttpFactory.getInstance().post(info, params, callBack)
    }


    /**
     * 判断是否是冷启动
     *
     * @param callBack
     */
    fun judgeColdstartOrNot(callBack:ApiRequestCallBack<RegisterLoginColdStartBean>?):Call {
        // Sends user_id as an empty string and reads the RegisterLoginColdStartBean from the
        // callback.
        val info = ApiInfoForPhp("public_platform.user_sys.user_front.pull", "NEED_COOL_BOOT")
        val params = HashMap<String,Any>()
        params["user_id"] = ""
        return HttpFactory.getInstance().post(info, params, callBack)
    }


    /**
     * 检查修改手机号信息
     *
     * @param callBack
     * @return
     */
    fun getPhonenumberModifyMes(callBack:ApiRequestCallBack<LoginAccountModifyReponseBean>?):Call {
        // Asks for version "v2" of the method, a third argument that setUtmOrigin does not pass.
        val info = ApiInfoForJsonRpc("com.lefit.user.client.core.UserApi", "checkEditPhone", "v2")
        val params = HashMap<String,Any>()
        val userInfo = UserInfoManager.getInstance().userInfo
        // userId is always present: the current user's id, or an empty string when there is no
        // user, unlike getUserStatus, which drops the key.
        if (userInfo != null) {
            params["userId"] = userInfo.user_id
        } else {
            params["userId"] = ""
        }
        return HttpFactory.getInstance().post(info, params, callBack)
    }


    /**
     * 注销账号
     *
     * @param code
     * @param callBack
     * @return
     */
    fun doDeleteAccount(code:String, callBack:ApiRequestCallBack<String>):Call? {
        // Return type is nullable Call, unlike most methods here.
        val info =
            ApiInfoForJsonRpc("com.lefit.user.client.core.PhpFrontAppApi", "doDeleteAccount", "v2")
        val request = CommonRequest<Any>()
        val params = HashMap<String,Any>()
        val userInfo = UserInfoManager.getInstance().userInfo
        // With no current user, params stay empty and request.userId is left unset, but the
        // request is still posted.
        if (userInfo != null) {
            val sso_token = UserInfoManager.getInstance().userInfo.sso_token
            params["ssotoken"] = sso_token
            val phone = UserInfoManager.getInstance().userInfo.phone
            params["phone"] = phone
            params["code"] = code
            // Here request.userId carries the real user id, whereas many other methods in this
            // object assign an empty string.
            request.userId = userInfo.user_id
        }
        // For a signed-in user, the body holds ssotoken and phone from the stored user plus the
        // caller's code.
        request.requestData = params


        return HttpFactory.getInstance().post(info, request, callBack)
    }


    /**
     * 重新激活注销账号
     *
     * @param phone
     * @param callBack
     * @return
     */
    fun reActiveAccount(phone:String, callBack:ApiRequestCallBack<String>):Call {
        // Sends only the phone given by the caller, so it does not need a current user.
        val info =
            ApiInfoForJsonRpc("com.lefit.user.client.core.PhpFrontAppApi", "reActiveAccount", "v2")
        val request = CommonRequest<Any>()
        val params = HashMap<String,Any>()
        params["phone"] = phone
        request.requestData = params

        return HttpFactory.getInstance().post(info, request, callBack)
    }


    /**
     * 一键登录带注册
     *
     * @param loginToken
     * @param carrier
     * @param callBack
     * @return
     */
    fun oneClickLoginWithRegister(loginToken:String, carrier:String, appId:String, callBack:ApiRequestCallBack<UserInfoResult>):Call {
        // Takes the one-click loginToken together with carrier and appId, and registers the number
        // if needed, as the endpoint name says.
        val info = ApiInfoForLogin("oneClickLoginWithRegister")
        val request = CommonRequest<HashMap<String,Any>>()

        val params = HashMap<String,Any>()
        params["loginToken"] = loginToken
        // sourceId is always sent as the number 0.
        params["sourceId"] = 0
        params["clientId"] = SharedPreferencesManager.getInstance().getString("clientId")
        params["carrier"] = carrier
        params["appId"] = appId
        val token = HashMap<String,Any>()
        token["blackBox"] = SharedPreferencesManager.getInstance().getString("td_device_id")
        params["riskControl"] = token
        request.requestData = params
        return ApiRequestWithHeader.post(info, request, callBack)
    }


    /**
     * 查询用户注销信息
     *
     * @param callBack
     * @return
     */
    fun queryUserCancelInfo(callBack:ApiRequestCallBack<UnRegisterInfo>):Call {
        // One of three calls on the same user-cancel service; this one only reads the cancellation
        // state.
        val info = ApiInfoForJsonRpc(
            "com.lefit.venom.api.jsonrpc.service.UserCancelFrontService",
            "queryUserCancelInfo",
            "v2"
        )
        val request = CommonRequest<Any>()
        val params = HashMap<String,Any>()
        // userId is set only when a current user exists, and the parameter map itself stays empty.
        if (UserInfoManager.getInstance().userInfo != null) {
            request.userId = UserInfoManager.getInstance().userInfo.user_id
        }
        request.requestData = params
        // needTost is cleared on this descriptor only, before posting; no other call in this
        // object changes it.
        info.needTost = false

        val call:Call = HttpFactory.getInstance().post(info, request, callBack)
        return call
    }


    /**
     * 撤销用户注销信息
     *
     * @param callBack
     * @return
     */
    fun userCancelRevoke(callBack:ApiRequestCallBack<CancelRevokeResult>):Call? {
        // Reverses a pending cancellation with an empty parameter map.
        val info = ApiInfoForJsonRpc(
            "com.lefit.venom.api.jsonrpc.service.UserCancelFrontService",
            "userCancelRevoke",
            "v2"
        )
        val request = CommonRequest<Any>()
        val params = HashMap<String,Any>()
        request.userId = ""
        request.requestData = params
        return HttpFactory.getInstance().post(info, request, callBack)
    }


    /**
     * 注销账户
     *
     * @param code
     * @param callBack
     */
    fun userCancel(code:String, callBack:ApiRequestCallBack<UnRegisterInfo>):Call? {
        // Starts cancellation for the current user with the caller's code, sending the phone
        // stored in UserInfoManager rather than one given by the caller.
        val info = ApiInfoForJsonRpc(
            "com.lefit.venom.api.jsonrpc.service.UserCancelFrontService",
            "userCancel",
            "v2"
        )
        val request = CommonRequest<Any>()
        val params = HashMap<String,Any>()
        val userInfo = UserInfoManager.getInstance().userInfo
        // Without a current user, phone, code and userId are all absent, and the empty request is
        // still posted.
        if (userInfo != null) {
            val phone = userInfo.phone
            params["phone"] = phone
            params["code"] = code
            request.userId = userInfo.user_id
        }
        request.requestData = params
        return HttpFactory.getInstance().post(info, request, callBack)
    }


    /**
     * 语音验证码登录
     *
     * @param phone
     * @param code
     * @param callBack
     * @return
     */
    fun doVoiceLogin(phone:String, code:String, callBack:ApiRequestCallBack<UserInfoResult>):Call {
        // Sends the same fields as captchaLogin minus riskControl, and posts through HttpFactory
        // instead of ApiRequestWithHeader.
        val info =
            ApiInfoForLogin("doVoiceLogin")

        val request = CommonRequest<Any>()
        val params = HashMap<String,Any>()
        params["phone"] = phone
        params["code"] = code
        // clientId is read from preferences at call time, as in the other code logins.
        params["clientId"] = SharedPreferencesManager.getInstance().getString("clientId")
        request.requestData = params

        val call:Call = HttpFactory.getInstance().post(info, request, callBack)
        return call
    }


    /**
     * 确认登录请求
     *
     * @param confirmToken
     * @param callBack
     * @return
     */
    fun doConfirmLogin(confirmToken:String, callBack:ApiRequestCallBack<UserInfoResult>):Call {
        // Trades a confirmToken for a UserInfoResult, so the caller must already hold that token
        // from an earlier response.
        val info = ApiInfoForLogin("doConfirmLogin")
        val request = CommonRequest<Any>()
        val params = HashMap<String,Any?>()
        // Sends only the confirmToken: no clientId, no riskControl and no user id.
        params["confirmToken"] = confirmToken
        request.requestData = params
        val call:Call = HttpFactory.getInstance().post(info, request, callBack)
        return call
    }


}
