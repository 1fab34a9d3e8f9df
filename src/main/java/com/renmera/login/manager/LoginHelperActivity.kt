/*
 * Runs third-party login through a nearly invisible helper screen: the companion start functions
 * save a caller's WeChat or Alipay callback in a shared static field and launch the activity, and
 * onCreate picks the flow from the LOGIN_TYPE extra. The WeChat flow sends a SendAuth request and
 * waits for bus events, which onEvent turns into callback calls. The Alipay flow fetches an auth
 * string from the server, runs the blocking authV2 call on a worker thread, and hands the result
 * back to the main thread through AliLoginHandler. Every final outcome calls the callback, then
 * finishes the activity, and onDestroy unregisters from the bus and clears the static callbacks.
 */
package com.renmera.login.manager

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import com.alipay.sdk.app.AuthTask
import com.alipay.sdk.app.EnvUtils
import com.common.business.PlatformIDS
import com.common.business.base.BaseActivity
import com.common.business.bizenum.WXActionEnum
import com.common.business.config.ConstantsCommonBusiness
import com.common.business.event.ELoginEvent
import com.common.business.event.EWXEvent
import com.common.business.utils.FuncUtils
import com.renmera.login.event.LoginResultEvent
import com.renmera.login.model.bean.AliOauthResult
import com.renmera.login.model.bean.AuthResult
import com.renmera.login.other.ApiClientLogin
import com.renmera.net.ApiRequestCallBack
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.independent.otto.BusProvider
import com.renmera.sdk.common.utils.ToastUtil
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.Subscribe

/**
 * @description com.renmera.login.manager.LoginHelperActivity
 *
 * 用于微信和阿里授权辅助界面
 *
 * 部分手机偶现没有自动关闭导致用户无法操作页面出现假死
 */

@Deprecated(message = "部分手机偶现没有自动关闭导致用户无法操作页面出现假死", replaceWith = ReplaceWith(expression = "ThirdLoginStation"))
class LoginHelperActivity : BaseActivity() {

    /**
     * Created only when the WeChat flow starts, so it stays null for Alipay launches, and the safe
     * calls in onDestroy skip it then.
     */
    private var wxAPI: IWXAPI? = null

    //阿里处理流程相关参数
    private val mHandler: Handler = AliLoginHandler(this)//阿里
    /**
     * Read from mSP before the aliOauth request, and copied into the authV2 result map so the
     * handler can read it back.
     */
    private var clientId = ""
    /**
     * Set only once Alipay authorization succeeds and aliLogin runs.
     */
    private var targetId = ""
    /**
     * Copies of the static callbacks as they stand when this instance is built. onDestroy compares
     * against them so it clears the shared field only if no newer launch has replaced it.
     */
    private val ownWechatLoginCallBack = wechatLoginCallBack
    private val ownAliPayLoginCallback = aliPayLoginCallback

    /**
     * The callbacks are static, so one launch's callback stays visible to later instances until
     * onDestroy clears it. The start functions store the callback after startActivity returns, so
     * it is in place before the new activity reads it.
     */
    companion object{
        const val LOGIN_TYPE = "LOGIN_TYPE"
        const val WECHAT_LOGIN = "WECHAT_LOGIN"
        const val ALIPAY_LOGIN = "ALIPAY_LOGIN"
        var wechatLoginCallBack : OtherLoginManager.WechatLoginCallBack?= null
        var aliPayLoginCallback : OtherLoginManager.AliPayLoginCallback?= null

        /**
         * 启动阿里支付登录
         */
        fun aliPayStart(context: Context, aliPayLoginCallback: OtherLoginManager.AliPayLoginCallback) {
            val intent = Intent(context, LoginHelperActivity::class.java)
            intent.putExtra(LOGIN_TYPE, ALIPAY_LOGIN)
            context.startActivity(intent)
            this.aliPayLoginCallback = aliPayLoginCallback
        }

        /**
         * 启动微信登录
         */
        fun wechatStart(context: Context, wechatLoginCallBack : OtherLoginManager.WechatLoginCallBack) {
            val intent = Intent(context, LoginHelperActivity::class.java)
            intent.putExtra(LOGIN_TYPE, WECHAT_LOGIN)
            context.startActivity(intent)
            this.wechatLoginCallBack = wechatLoginCallBack
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //将 Activity 识别为对话框样式。
        //      但是，Activity 的窗口仍占据整个屏幕。如果只希望在窗口的某个角落里看到 Activity 对话框，请将小窗口的特定尺寸和位置的值设置为特定尺寸和位置。您可以分别使用 android.R.attr#gravity、
        //      android.R.attr#x 和 android.R.attr#y 修改 Gravity、x 坐标和 y 坐标。请注意，不需要的区域（例如，表示窗口下面的区域）默认变暗。可以使用 android.R.attr#backgroundDimAmount、
        //      android.R.attr#backgroundDimEnabled 和 android.R.attr#windowIsFloating 修改此区域的行为。为了方便起见，可以在 Styles.xml 中将 windowIsTranslucent 设置成 true，以使此主题变为透明。
        //  尺寸 int：width 和 height 属性标识的宽度或者高度。这些值可以有三种形式： //  1. 大小的浮点值，如“1.2em”或“30dp”。
        // 2. 与父级尺寸相关的浮点值，如“50%p”。 //  3. 常量：“fill_parent”（表示与父元素一样大）或“wrap_content”
        // （表示根据需要调整内容的大小）。
        //重点：windowIsTranslucent 和 windowSwipeToDismiss 不要同时使用
        val window = window
        // A 1x1 window pinned to the top-left corner keeps the helper screen practically invisible
        // while it waits for the WeChat or Alipay result.
        window.setGravity(Gravity.LEFT or Gravity.TOP)
        val params = window.attributes
        params.x = 0
        params.y = 0
        params.height = 1
        params.width = 1
        window.attributes = params
        // Registration lets onEvent receive login events, and onDestroy undoes it.
        BusProvider.getInstance().register(this)
        //从Intent中获取传递参数.
        val loginType = intent.getStringExtra(LOGIN_TYPE)
        // A missing or unknown login type finishes at once without calling any callback.
        when {
            loginType == WECHAT_LOGIN -> onWechatAuth()
            loginType == ALIPAY_LOGIN -> onAlipayAuth()
            else -> finish()
        }
    }


    /**
     * 监听回调结果
     */
    @Subscribe
    fun onEvent(event: Any?) {
        // A refreshed login user counts as a direct success (first argument false). The activity
        // finishes even when loginUser is null.
        if (event is ELoginEvent.RefreshFromEvent) {
            if (event.loginUser != null)
                wechatLoginCallBack?.onSuccess(false,event.loginUser)
            finish()
        } else if (event is EWXEvent) {
            val openId = event.openId
            val unionId = event.unionId
            val wxActionEnum = event.actionEnum
            val phoneNumMap = event.map
            // Stays null when the event has no map or no "phoneNum" key.
            val phoneNum = phoneNumMap?.get("phoneNum")
            //调微信登陆接口 --> 接口报错处理
            when (wxActionEnum) {
                WXActionEnum.ACTION_WX_LOGIN -> {
                    wechatLoginCallBack?.onSuccess(true,null,openId,unionId,phoneNum)
                    finish()
                }
                WXActionEnum.ACTION_USER_CANCEL -> {
                    wechatLoginCallBack?.onCancel(wxActionEnum!!.code, wxActionEnum.desc)
                    finish()
                }
                WXActionEnum.ACTION_AUTH_DENIED -> {
                    wechatLoginCallBack?.onError(wxActionEnum!!.code,wxActionEnum.desc)
                    finish()
                }
                // ACTION_OK only logs and does not finish, so the activity keeps waiting for a
                // later event.
                WXActionEnum.ACTION_OK -> {
                    Log.e("WXActionEnum", "wxActionEnum.desc")
                }
                else -> {
                    showToast(wxActionEnum!!.desc)
                    finish()
                }
            }
        } else if (event is LoginResultEvent) {
            // "onError" passes the event's message, while "onFailure" passes the literal result
            // string as the message. Any other result finishes with no callback.
            if (event.result == "onError") {
                wechatLoginCallBack?.onError(event.code,event.msg?:"")

            } else if (event.result == "onFailure") {
                wechatLoginCallBack?.onError(event.code,event.result?:"")
            }
            finish()
        }
    }

    //region-------- 微信相关方法 ----------

    /**
     * 微信认证
     */
    private fun onWechatAuth() {
        //如果没有安装微信
        if (!FuncUtils.isWXAppInstalled(this)) {
            FuncUtils.TipError(this, "未安装微信")
            // -1000 is the code that both flows report when the app is not installed.
            wechatLoginCallBack?.onError(-1000,"not install")
            finish()
            return
        }
        wxAPI = WXAPIFactory.createWXAPI(this, PlatformIDS.WX_APPID_RELEASE, false)
        wxAPI?.registerApp(PlatformIDS.WX_APPID_RELEASE)
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        // The request's state value is the stored versionCode string.
        req.state = mSP.getString("versionCode")
        wxAPI?.sendReq(req)
    }

    //endregion --------------------------

    //region--------- 支付宝相关方法 --------------
    /**
     * 认证跳转到支付宝授权页面
     */
    private fun onAlipayAuth() {

        //如果没有安装支付宝
        if (!FuncUtils.isAliPayAppInstall(this)) {
            FuncUtils.TipError(this, "未安装支付宝")
            aliPayLoginCallback?.onError(-1000, "not install");
            finish()
            return
        }
        clientId = mSP.getString("clientId")
        // The server response supplies the auth string passed to authV2 and the target_id that is
        // later attached to the result.
        ApiClientLogin.aliOauth(clientId, object : ApiRequestCallBack<AliOauthResult>() {
            override fun onSuccess(response: AliOauthResult?) {
                var authStr: String = response?.data?.auth_str ?: ""
                val target_id: String? = response?.data?.target_id
                // A null response or a missing auth_str also ends up here, because both become ""
                // through the elvis default.
                if (authStr.isNullOrEmpty() || authStr.length <= 0) {
                    aliPayLoginCallback?.onError(200, "response is empty")
                    finish()
                } else if (!TextUtils.isEmpty(authStr)) {
                    val authInfo: String = authStr

                    //authV2 用于在商户获得 授权码(auth_code) 的情况下，使用支付宝sdk调起授权页面，并将 授权码(auth_code) 传递给支付宝的中间页面
                    val authRunnable: Runnable  = Runnable{
                        //设置接入支付宝线上环境
                        EnvUtils.setEnv(EnvUtils.EnvEnum.ONLINE);
                        val alipay = AuthTask(this@LoginHelperActivity)
                        //调用授权接口，获取授权结果
                        //arg1 是否显示加载动画
                        val result = alipay.authV2(authInfo, false)
                        // authV2 returns only Alipay's own fields, so target_id and clientId are
                        // added to the map for AuthResult to expose.
                        result[ConstantsCommonBusiness.ALITARGETID] = target_id //为了在Handler里面拿到targetid
                        result[ConstantsCommonBusiness.ALICLIENTID] = clientId
                        val msg = Message()
                        msg.what = 1
                        msg.obj = result
                        mHandler.sendMessage(msg)
                    }

                    // authV2 blocks until the user leaves the Alipay page, so it runs off the main
                    // thread. Its result comes back through mHandler.
                    val authThread = Thread(authRunnable)
                    authThread.start()
                }
            }

            // When netModel is null, the callback gets code -1 and an empty message.
            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                val code = netModel?.code ?: -1
                val msg = netModel?.resultmessage ?: ""
                aliPayLoginCallback?.onError(code,msg)
                finish()
            }
        })
    }

    /**
     * Built during activity construction with no Looper argument, so it runs on the main thread.
     * It holds the activity only weakly, so a pending message does not keep a destroyed activity
     * alive.
     */
    private class AliLoginHandler(loginHelperActivity: LoginHelperActivity) : Handler() {

        private val activityWeakReference =
            WeakReference<LoginHelperActivity>(loginHelperActivity)

        override fun handleMessage(msg: Message) {
            val activity = activityWeakReference.get()
            if (activity != null) {
                // If the activity is gone or already finishing, the result is dropped and no
                // callback fires.
                if (activity.isFinishing) {
                    return
                }
                if (msg.what == 1) {
                    // This is the authV2 map with the ALITARGETID and ALICLIENTID entries added on
                    // the worker thread.
                    val result = msg.obj as Map<String, String>
                    val authResult = AuthResult(result, true)
                    val resultStatus = authResult.resultStatus
                    // Only status "9000" with resultCode "200" proceeds to the server login. For
                    // example, "9000" with resultCode "202" reports -7000, status "6001" reports a
                    // cancel, and an unknown status such as "8000" also reports -7000.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (authResult.resultCode == "200") {
                            val authCode = authResult.authCode
                            val alipayOpenId = authResult.alipayOpenId
                            val userId = authResult.userId
                            val targetId = authResult.targetId
                            val clientId = authResult.clientId
                            activity.aliLogin(authCode,alipayOpenId,userId,targetId,clientId)
                        } else {
                            ToastUtil.showLong("授权失败",activity)
                            aliPayLoginCallback?.onError(-7000, "授权失败")
                            activity.finish()
                        }
                    } else if (authResult.resultStatus == "6001") {
                        ToastUtil.showLong("用户取消",activity)
                        aliPayLoginCallback?.onCancel(6001, "用户取消")
                        activity.finish()
                    } else if (authResult.resultStatus == "4000") {
                        ToastUtil.showLong("支付宝异常",activity)
                        aliPayLoginCallback?.onError(4000, "支付宝异常")
                        activity.finish()
                    } else if (authResult.resultStatus == "6002") {
                        aliPayLoginCallback?.onError(6002, "网络连接出错")
                        ToastUtil.showLong("网络连接出错",activity)
                        activity.finish()
                    } else {
                        ToastUtil.showLong("授权失败",activity)
                        aliPayLoginCallback?.onError(-7000, "授权失败")
                        activity.finish()
                    }
                }
            }
        }
    }

    /**
     * Saves targetId on the instance, then sends the Alipay login request, handing
     * AliLoginRequestCallBack the same targetId and this activity.
     */
    fun aliLogin(authCode: String, alipayOpenId: String, userId: String, targetId: String, clientId: String) {
        this.targetId = targetId
        ApiClientLogin.aliLogin(
            authCode,
            alipayOpenId,
            userId,
            targetId,
            clientId,
            AliLoginRequestCallBack(targetId,this)
        )
    }


    //endregion--------- 支付宝相关方法 --------------
    /**
     * 释放所有資源
     */
    override fun onDestroy() {
        super.onDestroy()
        BusProvider.getInstance().unregister(this)
        this.wxAPI?.unregisterApp()
        this.wxAPI?.detach()
        // Identity comparison: the field is cleared only if it still holds this instance's own
        // callback, so a callback set by a newer launch survives.
        if (wechatLoginCallBack === ownWechatLoginCallBack) wechatLoginCallBack = null
        if (aliPayLoginCallback === ownAliPayLoginCallback) aliPayLoginCallback = null
    }
}
