/*
 * Starts WeChat or Alipay third-party login for an activity, relays the outcome back to the
 * caller, and builds the tappable agreement text for login screens. Each login call registers this
 * singleton on the event bus, then stores a fresh ThirdLoginStation holding the activity and
 * callback. onEvent later reads that station to route bus events to its callback. The station is
 * the only shared state, so starting a second login replaces the first one's callback. Agreement
 * URLs and text are chosen per call from whether the coach app is running.
 */
package com.renmera.login.manager

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.View
import com.common.business.bizenum.WXActionEnum
import com.common.business.event.ELoginEvent
import com.common.business.event.EWXEvent
import com.common.business.router.UrlRouter
import com.renmera.login.R
import com.renmera.login.event.LoginResultEvent
import com.renmera.sdk.common.independent.otto.BusProvider
import com.renmera.sdk.common.utils.AppTypeUtil
import com.renmera.sdk.common.utils.ToastUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.greenrobot.eventbus.Subscribe

object LoginHelperManager {
    private const val USER_USER_URL =
            "https://h5.app.example/render/prod/d/h/xulx6hs/xWEaTbcPBg.html"
    private const val USER_PRIVACY_URL =
            "https://h5.app.example/support/protocolDetail?id=1884"
    private const val COACH_USER_URL =
            "https://h5.app.example/support/protocolDetail?id=2004"
    private const val COACH_PRIVACY_URL =
            "https://h5.app.example/support/protocolDetail?id=2005"
    const val LK_PLATFORM_PRIVACY_URL =
            "https://h5.app.example/render/prod/d/h/xulx6hs/nhPnAfxVpb.html"
    /**
     * Set by each login start and cleared in onEvent once its activity is gone; null means no
     * login is pending.
     */
    var curThirdLoginStation: ThirdLoginStation? = null
    /**
     * Lets onEvent show toasts on the main thread whatever thread delivers the event.
     */
    val mHandler = Handler(Looper.getMainLooper())
    fun weChatLogin(context: Context, wechatLoginCallBack: OtherLoginManager.WechatLoginCallBack) {
        // The check keeps repeated login attempts from registering twice; the only unregister
        // happens in onEvent.
        if (!BusProvider.getInstance().isRegistered(this)) {
            BusProvider.getInstance().register(this)
        }
        curThirdLoginStation = ThirdLoginStation()
        // findActivity returns null here when the context does not wrap an activity.
        curThirdLoginStation?.wechatStart(
                findActivity(
                        context
                ), wechatLoginCallBack
        )
    }

    /**
     * 发起支付宝登录
     */
    fun aliPayLogin(context: Context, callbackAliPay: OtherLoginManager.AliPayLoginCallback) {
        if (!BusProvider.getInstance().isRegistered(this)) {
            BusProvider.getInstance().register(this)
        }
        curThirdLoginStation = ThirdLoginStation()
        curThirdLoginStation?.aliPayStart(
                findActivity(
                        context
                ), callbackAliPay
        )
    }

    /**
     * Re-evaluated on each read, so the coach or user choice follows AppTypeUtil at call time.
     */
    val privacyUrl: String
        get() = if (AppTypeUtil.isCoachApp()) COACH_PRIVACY_URL else USER_PRIVACY_URL

    val userUrl: String
        get() = if (AppTypeUtil.isCoachApp()) COACH_USER_URL else USER_USER_URL

    /**
     * Span offsets are character indexes into the literal text and must be edited with it. In the
     * coach text, 6 until 12 covers 《用户协议》, brackets included, and 13 until 19 covers 《隐私政策》,
     * skipping the 和 at index 12.
     */
    fun getAgreementTxt(activity: Activity): SpannableString {
        if (AppTypeUtil.isCoachApp()) {
            val span = SpannableString("同意示例健身《用户协议》和《隐私政策》")
            span.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    UrlRouter(activity).router(userUrl)
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                }
            }, 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            span.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    UrlRouter(activity).router(privacyUrl)
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                }
            }, 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // This subclass only restyles the linked range in color_main with the underline turned
            // off; SPAN_EXCLUSIVE_INCLUSIVE extends the style over text inserted right after the
            // range.
            span.setSpan(object : UnderlineSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = activity.resources.getColor(R.color.color_main)
                    ds.isUnderlineText = false
                }
            }, 6, 12, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            span.setSpan(object : UnderlineSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = activity.resources.getColor(R.color.color_main)
                    ds.isUnderlineText = false
                }
            }, 13, 19, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            return span
        } else {
            // Here 2 until 10 is 《示例平台协议》 and 10 until 16 is 《隐私政策》. The second link opens
            // USER_PRIVACY_URL directly rather than privacyUrl, and one styling span from 2 to 16
            // covers both links.
            val span = SpannableString("同意《示例平台协议》《隐私政策》")
            span.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    UrlRouter(activity).router(LK_PLATFORM_PRIVACY_URL)
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                }
            }, 2, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            span.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    UrlRouter(activity).router(USER_PRIVACY_URL)
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                }
            }, 10, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            span.setSpan(object : UnderlineSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = activity.resources.getColor(R.color.color_main)
                    ds.isUnderlineText = false
                }
            }, 2, 16, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            return span
        }
    }

    @Subscribe
    fun onEvent(clickEvent: Any?) {
        val curActivity = curThirdLoginStation?.mActivityRef?.get()

        // 发起登录的页面已不存在，清理并解除订阅
        if (curActivity == null) {
            curThirdLoginStation = null
            if (BusProvider.getInstance().isRegistered(this)) {
                BusProvider.getInstance().unregister(this)
            }
            return
        }

        if (clickEvent is ELoginEvent.RefreshFromEvent) {
            // A refresh event without a user is ignored. With a user, onSuccess gets false and
            // that user, unlike the ACTION_WX_LOGIN branch, which passes true with the WeChat ids
            // and no user.
            if (clickEvent.loginUser != null) {
                curThirdLoginStation?.wechatLoginCallBack?.onSuccess(
                        false,
                        clickEvent.loginUser
                )
            }
        } else if (clickEvent is EWXEvent) {
            val openId = clickEvent.openId
            val unionId = clickEvent.unionId
            val wxActionEnum = clickEvent.actionEnum
            val map = clickEvent.map
            // phoneNum is null when the event carries no map or the map has no such key.
            val phoneNum = map?.get("phoneNum")
            when (wxActionEnum) {
                WXActionEnum.ACTION_WX_LOGIN -> {
                    //登陆
                    curThirdLoginStation?.wechatLoginCallBack?.onSuccess(
                            true,
                            null, openId, unionId, phoneNum
                    )
                }
                WXActionEnum.ACTION_USER_CANCEL -> {
                    curThirdLoginStation?.wechatLoginCallBack?.onCancel(
                            wxActionEnum.code,
                            wxActionEnum.desc
                    )
                }
                WXActionEnum.ACTION_AUTH_DENIED -> {
                    curThirdLoginStation?.wechatLoginCallBack?.onError(
                            wxActionEnum.code,
                            wxActionEnum.desc
                    )
                }
                // Logs the literal text, not the enum's desc, and notifies no callback.
                WXActionEnum.ACTION_OK -> Log.e("WXActionEnum", "wxActionEnum.desc")
                else -> mHandler.post {
                    ToastUtil.showShort(
                            wxActionEnum.desc
                    )
                }
            }
        } else if (clickEvent is LoginResultEvent) {
            // Result values other than these two are ignored. For onFailure the message passed on
            // is the result text itself, so the callback receives "onFailure", not msg.
            if (clickEvent.result == ("onError")) {
                curThirdLoginStation?.wechatLoginCallBack?.onError(
                        clickEvent.code,
                        clickEvent.msg ?: ""
                )
            } else if (clickEvent.result == ("onFailure")) {
                curThirdLoginStation?.wechatLoginCallBack?.onError(
                        clickEvent.code,
                        clickEvent.result ?: ""
                )
            }
        }
    }

    /**
     * Unwraps ContextWrapper layers recursively until an Activity is found. A ContextThemeWrapper
     * around an Activity yields that Activity, while an application context ends at a base that is
     * not a wrapper and yields null.
     */
    private fun findActivity(context: Context?): Activity? {
        if (context == null) return null
        return if (context is Activity) {
            context
        } else if (context is ContextWrapper) {
            findActivity(context.baseContext)
        } else null
    }

}
