/*
 * Runs third-party login through Alipay and WeChat for one activity. Each start method checks that
 * the app is installed, keeps a weak reference to the activity and the callback, then starts
 * authorization. WeChat gets a SendAuth request, and no result comes back through this class.
 * Alipay first fetches an auth string from the server and runs AuthTask.authV2 on a new thread. It
 * then posts the result map to the main looper, where AliLoginOauthRunnable maps the status to
 * callbacks and, on success, calls aliLogin to exchange the auth code with the server.
 */
package com.renmera.login.manager

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.alipay.sdk.app.AuthTask
import com.alipay.sdk.app.EnvUtils
import com.common.business.PlatformIDS
import com.common.business.config.ConstantsCommonBusiness
import com.common.business.utils.FuncUtils
import com.renmera.login.model.bean.AliOauthResult
import com.renmera.login.model.bean.AuthResult
import com.renmera.login.other.ApiClientLogin
import com.renmera.net.ApiRequestCallBack
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.manager.SharedPreferencesManager
import com.renmera.sdk.common.utils.ToastUtil
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import okhttp3.Request
import java.lang.ref.WeakReference

/**
 * Description : 三方登录中间站
 */
class ThirdLoginStation {

    /**
     * Source of the stored clientId and versionCode strings.
     */
    private var mSP: SharedPreferencesManager = SharedPreferencesManager.getInstance()
    /**
     * Bound to the main looper so the Alipay result computed on a worker thread is handled on the
     * main thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Read from preferences in onAlipayAuth, then copied into the Alipay result map.
     */
    private var clientId = ""
    private var targetId = ""
    /**
     * While true, network and Alipay results are dropped without calling any callback.
     */
    private var isReleased = false
    /**
     * A weak reference lets a pending request avoid holding the activity. Each async step re-reads
     * get() and stops silently if it is cleared.
     */
    var mActivityRef: WeakReference<Activity>? = null

    /**
     * Replaced on each start call. On the not-installed path the passed callback is called
     * directly and is not stored.
     */
    var aliPayLoginCallback: OtherLoginManager.AliPayLoginCallback? = null
    var wechatLoginCallBack: OtherLoginManager.WechatLoginCallBack? = null

    /**
     * A null activity returns without any callback. A missing Alipay app shows a toast and reports
     * onError(-1000).
     */
    fun aliPayStart(activity: Activity?, aliPayLoginCallback: OtherLoginManager.AliPayLoginCallback?) {
        if (activity == null) return
        if (!FuncUtils.isAliPayAppInstall(activity)) {
            ToastUtil.showShort("未安装支付宝")
            aliPayLoginCallback?.onError(-1000, "not install")
            return
        }
        this.mActivityRef = WeakReference(activity)
        this.aliPayLoginCallback = aliPayLoginCallback
        onAlipayAuth()
    }

    /**
     * Same guards as aliPayStart. Here wechatLoginCallBack only ever receives install errors,
     * since the auth result arrives outside this class.
     */
    fun wechatStart(activity: Activity?, wechatLoginCallBack: OtherLoginManager.WechatLoginCallBack?) {
        if (activity == null) return

        if (!FuncUtils.isWXAppInstalled(activity)) {
            ToastUtil.showShort("未安装微信")
            wechatLoginCallBack?.onError(-1000, "not install")
            return
        }
        this.mActivityRef = WeakReference(activity)
        this.wechatLoginCallBack = wechatLoginCallBack
        onWechatAuth()
    }

    private fun onWechatAuth() {
        if (mActivityRef?.get() == null) return
        if (FuncUtils.isWXAppInstalled(mActivityRef?.get())) {
            // Registers the app id before sending, so the WeChat app accepts the request.
            val wxApi = WXAPIFactory.createWXAPI(mActivityRef?.get(), PlatformIDS.WX_APPID_RELEASE, false)
            wxApi?.registerApp(PlatformIDS.WX_APPID_RELEASE)
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            // WeChat echoes state back in its response, so the stored versionCode travels with the
            // request.
            req.state = mSP.getString("versionCode")
            wxApi?.sendReq(req)
        } else {
            FuncUtils.TipError(mActivityRef?.get(), "未安装微信")
            wechatLoginCallBack?.onError(-1000, "not install")
        }
    }


    /**
     * 支付宝授权
     */
    private fun onAlipayAuth() {
        // No callback fires if the activity is already gone.
        if (mActivityRef?.get() == null) return
        if (FuncUtils.isAliPayAppInstall(mActivityRef?.get())) {
            clientId = mSP.getString("clientId")
            ApiClientLogin.aliOauth(clientId, object : ApiRequestCallBack<AliOauthResult>() {
                override fun onSuccess(response: AliOauthResult?) {
                    if (isReleased) {
                        return
                    }
                    // Success needs a non-empty auth_str. A null response, null data or empty
                    // string reports onError(200, "response is empty").
                    val isSuccess = response != null && response.data != null && response.data.auth_str != null && response.data.auth_str.length > 0
                    if (isSuccess) {
                        val auth_str = response!!.data.auth_str
                        val target_id = response.data.target_id
                        if (TextUtils.isEmpty(auth_str)) {
                            return
                        }
                        // authV2 blocks until the user finishes in the Alipay app, so it must not
                        // run on the main thread.
                        val ruunable = Runnable {
                            // Sets the Alipay environment before the task is created.
                            EnvUtils.setEnv(EnvUtils.EnvEnum.ONLINE)
                            if (mActivityRef?.get() == null) return@Runnable
                            val authTask = AuthTask(mActivityRef?.get())
                            val rawMap = authTask.authV2(auth_str, false)
                            // Adds the server's target_id and the clientId to Alipay's map so
                            // AuthResult can expose them as targetId and clientId.
                            rawMap[ConstantsCommonBusiness.ALITARGETID] = target_id
                            rawMap[ConstantsCommonBusiness.ALICLIENTID] = clientId
                            mHandler.post(AliLoginOauthRunnable(this@ThirdLoginStation, rawMap))
                        }
                        Thread(ruunable).start()
                    } else {
                        aliPayLoginCallback?.onError(200, "response is empty")
                    }
                }

                override fun onError(netModel: ApiResponse?) {
                    super.onError(netModel)
                    if (isReleased) {
                        return
                    }
                    // A null netModel becomes code -1 with an empty message.
                    aliPayLoginCallback?.onError(netModel?.code
                            ?: -1, netModel?.resultmessage ?: "")
                }
            })
        } else {
            FuncUtils.TipError(mActivityRef?.get(), "未安装支付宝")
            aliPayLoginCallback?.onError(-1000, "not install")
        }
    }

    /**
     * Sends the Alipay auth code and ids to the server. On success the raw response string and
     * this targetId go to onSuccess.
     */
    private fun aliLogin(authCode: String, alipayOpenId: String, userId: String, targetId: String, clientId: String) {
        this.targetId = targetId
        ApiClientLogin.aliLogin(authCode, alipayOpenId, userId, targetId, clientId, object : ApiRequestCallBack<String>() {
            override fun onSuccess(response: String?) {
                if (isReleased) {
                    return
                }
                aliPayLoginCallback?.onSuccess(response, targetId)
            }

            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
                if (isReleased) {
                    return
                }
                aliPayLoginCallback?.onError(netModel.code, netModel.msg)
            }

            //请求失败的处理
            override fun onFailure(apiRequest: ApiRequest, callback: ApiRequestCallBack<*>?, request: Request) {
                // A transport failure is reported as code -1, with the request's apiInfo in the
                // message.
                super.onFailure(apiRequest, callback, request)
                if (isReleased) {
                    return
                }
                aliPayLoginCallback?.onError(-1, "onFailure " + apiRequest.apiInfo)
            }
        }
        )
    }

    /**
     * Holds an explicit station reference and runs on the main thread through mHandler.
     */
    class AliLoginOauthRunnable(var thirdLoginStation: ThirdLoginStation, var rawMap: Map<String, String>) : Runnable {
        override fun run() {
            if (thirdLoginStation.isReleased) {
                return
            }
            val result = AuthResult(rawMap, true)
            // Status 9000 with resultCode "200" leads to aliLogin, while 9000 with any other code
            // gives onError(-7000). 6001 gives onCancel(6001), 4000 gives onError(4000), 6002
            // gives onError(6002), and any other status gives onError(-7000).
            if (TextUtils.equals(result.resultStatus, "9000")) {
                if (result.resultCode == "200") {
                    val authCode = result.authCode
                    val alipayOpenId = result.alipayOpenId
                    val userId = result.userId
                    val targetId = result.targetId
                    val clientId = result.clientId
                    thirdLoginStation.aliLogin(authCode, alipayOpenId, userId, targetId, clientId)
                } else {
                    ToastUtil.showLong("授权失败")
                    thirdLoginStation.aliPayLoginCallback?.onError(-7000, "授权失败")
                }
            } else if (result.resultStatus == "6001") {
                ToastUtil.showLong("用户取消")
                thirdLoginStation.aliPayLoginCallback?.onCancel(6001, "用户取消")
            } else if (result.resultStatus == "4000") {
                ToastUtil.showLong("支付宝异常")
                thirdLoginStation.aliPayLoginCallback?.onError(4000, "支付宝异常")
            } else if (result.resultStatus == "6002") {
                thirdLoginStation.aliPayLoginCallback?.onError(6002, "网络连接出错")
                ToastUtil.showLong("网络连接出错")
            } else {
                ToastUtil.showLong("授权失败")
                thirdLoginStation.aliPayLoginCallback?.onError(-7000, "授权失败")
            }
        }
    }
}
