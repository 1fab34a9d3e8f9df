/*
 * Runs carrier one-click phone login through the RichAuth SDK and, from its custom auth page,
 * offers WeChat, Alipay and normal-login alternatives, then loads the user's profile into
 * UserInfoManager. init stores the app id and initializes the SDK. preLogin then passes an
 * LKPreLoginCallback to the SDK; its success calls getToken, which builds and shows the auth page,
 * and a token success calls login to exchange the token and carrier with the backend. Login
 * success leads to getDetailInfo or refreshUserInfo, and both end in setValue, which saves the
 * detail, logs, routes and closes the auth page. Every step shares this object's mutable state, so
 * a second flow started before the first ends overwrites token, carrier, from, the login type and
 * the video player.
 */
package com.renmera.login.manager

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.applog.tracker.Tracker
import com.cmic.gen.sdk.view.GenLoginAuthActivity
import com.common.business.bean.UserInfoBean
import com.common.business.bean.user.UserInfoResult
import com.common.business.bean.user.UserInfoResultCompat
import com.common.business.bean.user.UserMessageResult
import com.common.business.event.AnalyticsPointEvent
import com.common.business.manager.UserInfoManager
import com.common.business.router.UrlRouter
import com.common.business.utils.FuncUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renmera.log.ThirdLog
import com.renmera.login.R
import com.renmera.login.other.ApiClientLogin
import com.renmera.login.other.JumpLogin
import com.renmera.login.ui.view.BgVideoPlayer
import com.renmera.login.utils.LogHelper
import com.renmera.login.utils.LogHelper.LoginType
import com.renmera.net.ApiRequestCallBack
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.independent.gson.JsonUtils
import com.renmera.sdk.common.independent.otto.BusProvider
import com.renmera.sdk.common.manager.AppManager
import com.renmera.sdk.common.manager.MMKVManager
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sdk.common.utils.ToastUtil
import com.rich.oauth.callback.AuthPageInListener
import com.rich.oauth.callback.InitCallback
import com.rich.oauth.callback.PreLoginCallback
import com.rich.oauth.callback.TokenCallback
import com.rich.oauth.core.RichAuth
import com.rich.oauth.core.UIConfigBuild
import com.rich.oauth.util.AuthConstants
import com.rich.oauth.util.RichLogUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import okhttp3.Request
import org.json.JSONObject
import java.lang.ref.WeakReference

object AuthGroup {

    const val SUCCESS = 1

    /**
     * Passed to GetTokenCallback.onFail when the SDK reports a pre-login failure or preLogin
     * catches an exception.
     */
    const val PRE_LOGIN_FAIL = 2

    /**
     * Passed to onFail when the SDK's token request fails.
     */
    const val GET_TOKEN_FAIL = 3

    /**
     * Fallback code for backend errors that carry no code, and for transport failures; backend
     * codes themselves are passed through unchanged, so onFail can also receive other values.
     */
    const val API_ERROR = 4


    /**
     * Written by the SDK token callback just before login() reads it; it keeps the last value
     * between flows.
     */
    var token = ""

    /**
     * Set together with token from the SDK's carrier string and sent to the backend alongside it.
     */
    var carrier = ""

    /**
     * Mirrors the auth page's protocol checkbox through setOnCheckboxCheckedChange and is reset to
     * false each time the page opens; the WeChat and Alipay buttons refuse to act while it is
     * false.
     */
    var privacyChecked = false

    /**
     * Set on every preLogin call (empty by default) and forwarded to the fill-info pages and to
     * the normal login screen.
     */
    var from = ""

    /**
     * MMKV key: init writes the app id under it, and login() reads it back to send with the token.
     */
    const val AUTHGROUP_APP_ID = "AUTHGROUP_APP_ID"

    /**
     * close 跳转路由
     */
    var closeRouterUrl = ""

    /**
     * Starts as ALIPAY, becomes ONE_STEP after backend login, and WX or ALIPAY when those buttons
     * are tapped; setValue and the detail-fetch error logs report it.
     */
    private var mCurrentType = LoginType.ALIPAY
    private var bgVideoPlayer: BgVideoPlayer? = null

    /**
     * Written only by one-click login success, from the backend's just-registered flag; the WeChat
     * and Alipay paths read whatever value it last held.
     */
    private var mIsRegister: Boolean = false

    /**
     * Must run before login(), because login() sends the app id stored here; the SDK init
     * callbacks are empty, so an init failure is not reported to anyone.
     */
    fun init(context: Context, appId: String) {

        MMKVManager.getInstance().setString(AUTHGROUP_APP_ID, appId)

        //初始化

        RichAuth.getInstance().init(context, appId, object : InitCallback {
            override fun onInitFailure(msg: String) {

            }

            override fun onInitSuccess() {

            }
        })

        // Sets global log and render options in the video player library, used by the background
        // video on the auth page.
        IjkPlayerManager.setLogLevel(8)
        GSYVideoType.setRenderType(2);

    }

    /**
     * The from value is stored before the SDK call, so the later pages see it even if pre-login
     * fails.
     */
    fun preLogin(activity: Activity, from: String = "", getTokenCallback: GetTokenCallback) {
        this.from = from
        try {
            // Sets the SDK timeout; only exceptions thrown synchronously by these two calls reach
            // the catch, while asynchronous failures arrive through LKPreLoginCallback.
            RichAuth.getInstance().setOverTime(10000)
            RichAuth.getInstance().preLogin(activity, LKPreLoginCallback(activity, getTokenCallback));
        } catch (e: Exception) {
            getTokenCallback.onFail(PRE_LOGIN_FAIL, "SDK 未知错误")
        }
    }

    /**
     * Shows the SDK auth page with the custom view from getContentView on top, then waits for the
     * token; on success the backend login runs, and on failure the callback gets GET_TOKEN_FAIL
     * with the SDK message.
     */
    fun getToken(activity: Activity, callback: GetTokenCallback) {
        /**
         * 1、初始化UIConfig布局BUID类
         */
        val builder = UIConfigBuild.Builder()
        /**
         * 2、设置自定义视图
         */
        builder.setAuthContentView(getContentView(activity, R.layout.login_rich_oath_page))
        /**
         * 3、设置手机号码栏样式
         */
        //状态栏是否隐藏
        builder.setStatusBar(0, false)
        //布局是否全屏显示
        builder.setFitsSystemWindows(false)

        //设置手机号码字体颜色
        builder.setNumberColor(Color.WHITE)
        //设置手机号字体大小
        builder.setNumberSize(32, false)
        //设置手机号码下边距
        builder.setNumFieldOffsetY_B(275)

        /**
         * 4、设置登录按钮样式
         */
        //设置按钮背景
        builder.setLoginBtnBg(R.drawable.login_btn_selector_new)
        //设置按钮文字
        builder.setLoginBtnText("一键登录/注册")
        //设置按钮字体颜色
        builder.setLoginBtnTextColor(Color.WHITE)
        //设置按钮宽度
        builder.setLoginBtnWidth(300)
        //设置按钮高度
        builder.setLoginBtnHight(44)
        //设置登录按钮的下边距
        builder.setLogBtnOffsetY_B(186)

        /**
         * 5、设置协议栏样式
         */
        //勾选框是否默认勾选
        builder.setProtocolSelected(false)
        //勾选框不勾选时提示
        builder.setCheckTipText("请先勾选协议")
        //第一个协议
        builder.setProtocol("平台协议", "https://h5.app.example/render/prod/d/h/xulx6hs/nhPnAfxVpb.html")
        //第二个协议
        builder.setSecondProtocol("隐私政策", LoginHelperManager.privacyUrl)
        //协议内容头字符
        builder.setPrivacyContentText(PrivacyConstant.PrivacyContentText)
        //协议名称是否带《》符号
        builder.setPrivacyBookSymbol(true)
        //协议勾选框是否闪动
        builder.setPrivacyAnimationBoolean(false)
        //协议标题颜色
        builder.setPrivacyColor(Color.parseColor("#FF8A73"), Color.WHITE)
        //协议条款的下边距
        builder.setPrivacyOffsetY_B(134)
        //协议条款的左边距
        builder.setPrivacyMarginLeft(32)
        //协议条款的右边距
        builder.setPrivacyMarginRight(32)
        //协议文字大小
        builder.setPrivacyTextSize(12)
        //协议文字居中设置
        builder.setIsGravityCenter(false)
        //勾选框位置
        builder.setCheckBoxLocation(0)
        //校验框选择框大小
        builder.setCheckBoxImageWidth(12)
        builder.setCheckBoxImageheight(12)


        /*----隐私协议详情页，如果不需要可以不进行以下设置----*/
        //协议导航栏（隐私协议详情页）背景色
        builder.setPrivacyNavBgColor(Color.WHITE)
        //导航栏文字颜色
        builder.setPrivacyNavTextColor(Color.BLACK)
        //导航栏文字大小
        builder.setPrivacyNavTextSize(17)
        //设置导航栏图层（隐私协议详情页）
        builder.setPrivacyNavReturnBackClauseLayoutResID(R.layout.login_one_click_privacy_title_layout)
        /*---------------------------------end-----------------------------------*/

        builder.setUnCheckWay(AuthConstants.AUTHUNCHECKWAY_TOAST)
        // This is the only writer of privacyChecked besides the reset on page entry, so the custom
        // WeChat and Alipay buttons follow the SDK checkbox.
        builder.setOnCheckboxCheckedChange { isChecked -> privacyChecked = isChecked }
        builder.setAuthLoginPageInListener(object : AuthPageInListener {
            override fun onAuthPageInSuccess(jsonObj: JSONObject) {
                RichLogUtil.e("initSDK", "page in---------------")
                LogUtils.d("LKBuried-LoginRegisterActivity", "一键登录页面进入")
                // Once the auth page is shown, the activity that started the flow is finished, so
                // the auth page stands alone and closing it does not return to that activity.
                if (activity != null && !activity.isFinishing) {
                    privacyChecked = false//每次进入页面清空一下
                    activity.finish()
                    LogUtils.d("LKBuried-LoginRegisterActivity", "一键登录页面进入")
                    ThirdLog.logTrack("AauthLoginRegisterPageview")
                }

                try {
                    // Runs after the page is shown because it searches the current top activity's
                    // view tree for the protocol text; any exception, including the checked
                    // IllegalAccessException, is swallowed here.
                    fixAgreementClick()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun onAuthPageInFailure(jsonObj: JSONObject) {
                RichLogUtil.e("initSDK", "未进入授权页面")
            }
        })

        val build = builder.build()
        RichAuth.getInstance().login(activity, build, object : TokenCallback {
            // Token and carrier are saved to the shared fields because login() reads them from
            // there rather than taking parameters.
            override fun onTokenSuccessResult(resultStr: String, carrierPro: String) {
                RichLogUtil.e("onTokenSuccessResult")
                token = resultStr
                carrier = carrierPro
                login(callback)
            }

            override fun onTokenFailureResult(resultStr: String) {
                RichLogUtil.e("onTokenFailureResult$resultStr")
                callback.onFail(GET_TOKEN_FAIL, "onTokenFailureResult cause by $resultStr")
            }
        })
    }

    /**
     * Depth-first pre-order search: a TextView matches if its text ends with content, otherwise
     * children are searched in index order and the first match is returned; null if none matches.
     */
    private fun findTextViewWithContent(rootView: View, content: String): TextView? {
        if (rootView is TextView) {
            val textView = rootView
            if (textView.text.toString().endsWith(content)) {
                return textView
            }
        }
        if (rootView is ViewGroup) {
            val viewGroup = rootView
            val count = viewGroup.childCount
            if (count > 0) {
                for (i in 0 until count) {
                    val childView = viewGroup.getChildAt(i)
                    val textView = findTextViewWithContent(childView, content)
                    if (null != textView) {
                        return textView
                    }
                }
            }
        }
        return null
    }

    @Throws(IllegalAccessException::class)
    fun fixAgreementClick() {

        // Works on whatever activity is on top at call time, expected to be the SDK auth page just
        // entered.
        val topActiveActivity = AppManager.getAppManager().topActiveActivity

        val contentView = topActiveActivity.window.decorView.findViewById<View>(android.R.id.content)

        var cmccUrl = ""

        // If no TextView ends with the privacy suffix, nothing changes.
        val textView = findTextViewWithContent(contentView, PrivacyConstant.Privacy_SUFFIX)

        if (textView != null) {
            val string = SpannableString(textView.text.toString())
            // The cast assumes the SDK set the text as a SpannableString; any other type throws,
            // which the caller's catch absorbs.
            val spans = (textView.text as SpannableString).getSpans(0, string.length, ClickableSpan::class.java)
            //根据长度进行判断是否运营商隐私环绕
            if (spans.size > 2) {
                // Uses reflection to read the second declared field of the first clickable span,
                // then scans that object's fields for a String starting with "http"; if several
                // match, the last one scanned wins. An empty result leaves cmccUrl empty.
                val clickableSpan = spans[0]
                val declaredFields = clickableSpan.javaClass.declaredFields
                declaredFields[1].isAccessible = true
                val any = declaredFields[1].get(clickableSpan)
                val declaredFieldsCurrent = any.javaClass.declaredFields
                for (field in declaredFieldsCurrent) {
                    field.isAccessible = true
                    val value = field.get(any)
                    if (value is String && value.startsWith("http")) {
                        cmccUrl = value
                    }
                }

                //第一个 运营商隐私政策
                val start1 = textView.text.indexOf("《")
                // The operator policy is taken as the first bracketed title; for example, with "《"
                // at 5 and "》" at 14, the span covers 5 until 15, so the closing bracket is
                // included.
                val end1 = textView.text.indexOf("》") + 1
                string.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        UrlRouter(topActiveActivity).router(cmccUrl)

                        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                    }
                }, start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // An UnderlineSpan is used only as a draw hook here: it recolors the text with
                // color_main and turns the underline off.
                string.setSpan(object : UnderlineSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = topActiveActivity.resources.getColor(R.color.color_main)
                        ds.isUnderlineText = false
                    }
                }, start1, end1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

                //第二个平台协议
                val start2 = textView.text.indexOf("《平台协议》")
                // The range covers exactly the six characters of "《平台协议》"; for example, if it
                // starts at 10, it covers 10 until 16.
                val end2 = start2 + 6
                string.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        UrlRouter(topActiveActivity).router("https://h5.app.example/render/prod/d/h/xulx6hs/nhPnAfxVpb.html")

                        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                    }
                }, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                //第三个隐私协议
                val end3 = start2 + 12
                // The privacy link covers the six characters right after the platform title, so
                // with start2 at 10 it spans 16 until 22; this relies on the second title directly
                // following the first and also being six characters long.
                string.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        UrlRouter(topActiveActivity).router(LoginHelperManager.privacyUrl)

                        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                    }
                }, end2, end3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                //平台协议与隐私协议的样式
                string.setSpan(object : UnderlineSpan() {
                    // This span covers both titles, start2 until end3, so they share color_main
                    // without an underline.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = topActiveActivity.resources.getColor(R.color.color_main)
                        ds.isUnderlineText = false
                    }
                }, start2, end3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                // The new string was built from plain text, so assigning it drops every span the
                // SDK had set and leaves only the three links added above.
                textView.text = string

            }
        }
    }


    /**
     * Exchanges the SDK token, carrier and stored app id for a user session; success is reported
     * to the caller before profile details arrive.
     */
    fun login(tokenCallback: GetTokenCallback) {

        ApiClientLogin.oneClickLoginWithRegister(
                token, carrier, MMKVManager.getInstance().getString(AUTHGROUP_APP_ID),
                object : ApiRequestCallBack<UserInfoResult>() {
                    override fun onSuccess(loginSuccessResult: UserInfoResult?) {
                        // A null result or null data counts as not registered.
                        mIsRegister = loginSuccessResult?.data?.isJust_register ?: false
                        mCurrentType = LoginType.ONE_STEP
                        // The caller is notified first; the login user is stored and the detail
                        // fetch starts after this.
                        tokenCallback.onSuccess(token, carrier)
                        UserInfoManager.getInstance().loginUserInfo = loginSuccessResult?.data

                        //获取用户详情
                        getDetailInfo()

                        // A freshly registered user is sent to the complete-info page and logged
                        // as a registration; otherwise the success log happens in setValue once
                        // the detail arrives.
                        if (mIsRegister) {
                            JumpLogin.goToCompleteInfo(AppManager.getAppManager().topActiveActivity)
                            LogHelper.logRegisterResult(true, "success", LoginType.ONE_STEP, loginSuccessResult?.data?.user_id)
                        }
                    }

                    override fun onError(netModel: ApiResponse?) {
                        super.onError(netModel)
                        // For backend code 20638 only a failed registration is logged, and
                        // tokenCallback is not called; every other error goes to onFail with the
                        // code, or API_ERROR when it is null.
                        if (netModel?.code == 20638) {
                            LogHelper.logRegisterResult(false, netModel.msg ?: "api error", LoginType.ONE_STEP, "")
                        } else {
                            tokenCallback.onFail(netModel?.code ?: API_ERROR, netModel?.msg
                                    ?: "api error")
                            LogHelper.logLoginResult(false, netModel?.code ?: API_ERROR, netModel?.msg
                                    ?: "api error", LoginType.ONE_STEP, "")
                        }
                        // The server message toast is shown in both branches.
                        ToastUtil.showShort(netModel?.msg)
                    }

                    // Transport failures always report API_ERROR with a fixed message and a retry
                    // toast.
                    override fun onFailure(apiRequest: ApiRequest?, callback: ApiRequestCallBack<*>, request: Request?) {
                        super.onFailure(apiRequest, callback, request)
                        tokenCallback.onFail(API_ERROR, "api error")
                        LogHelper.logLoginResult(false, API_ERROR, "api error", LoginType.ONE_STEP, "")
                        ToastUtil.showShort("登录失败请重试")
                    }
                }
        )

    }


    /**
     * Used after one-click login, and it handles success only; if the detail request errors or
     * fails, setValue never runs and nothing else reacts.
     */
    private fun getDetailInfo() {
        ApiClientLogin.getUserInfoDetail(object : ApiRequestCallBack<UserMessageResult>() {
            override fun onSuccess(detailResult: UserMessageResult?) {
                if (null != detailResult) {
                    if (null != detailResult.data) {
                        setValue(detailResult.data.user_info)
                    }
                }
            }
        })
    }

    /**
     * Used by the WeChat and Alipay paths: it stores the given user before fetching detail, and
     * fetch errors are logged under the current login type. A null user skips everything.
     */
    private fun refreshUserInfo(loginUser: UserInfoBean?) {
        if (null == loginUser) {
            return
        }

        UserInfoManager.getInstance().loginUserInfo = loginUser
        ApiClientLogin.getUserInfoDetail(object : ApiRequestCallBack<UserMessageResult>() {
            override fun onSuccess(detailResult: UserMessageResult?) {
                if (null != detailResult) {
                    if (null != detailResult.data) {
                        setValue(detailResult.data.user_info)
                    }
                }
            }

            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
                LogHelper.logLoginResult(false, netModel.code, "获取用户详情失败", mCurrentType, "")
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiRequestCallBack<*>?, request: Request) {
                super.onFailure(apiRequest, callback, request)
                LogHelper.logLoginResult(false, -1, "获取用户详情失败", mCurrentType, "")
            }
        })
    }

    /**
     * A null detail stops here, so no routing, login-state refresh or page close happens.
     */
    private fun setValue(userInfoDetail: UserInfoBean.UserInfoDetail?) {
        if (null == userInfoDetail) {
            return
        }

        UserInfoManager.getInstance().userDetail = userInfoDetail

        // The success log is skipped for fresh registrations, which login() already logged, and
        // for ALIPAY, whose click handler logs its own success.
        if (!mIsRegister && mCurrentType != LoginType.ALIPAY) {
            LogHelper.logLoginResult(true, 0, "success", mCurrentType, userInfoDetail.id)
        }

        // The closeRouterUrl route fires after each detail load while it is non-empty; nothing
        // here clears it.
        if (!TextUtils.isEmpty(closeRouterUrl)) {
            UrlRouter(AppManager.getAppManager().topActiveActivity).router(closeRouterUrl)
        }
        // Passes the stored user's phone number to a message manager; the phone may be null.
        reddotandpush.coachapp.LefitCoachMessageManager.setPhoneNumber(UserInfoManager.getInstance().userInfo?.phone)
        UserInfoManager.refreshLoginState()

        // Closes the auth page only if it is still on top, after releasing the background video.
        if (AppManager.getAppManager().topActiveActivity is GenLoginAuthActivity) {
            releaseVideoPlayer()
            AppManager.getAppManager().topActiveActivity.finish()
        }
    }


    /**
     * The RelativeLayout only supplies layout params for inflation; it is never attached, and the
     * inflated view itself is returned.
     */
    private fun getContentView(context: Context, resID: Int): View {
        val layout = RelativeLayout(context)
        layout.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        val mContentView = LayoutInflater.from(context).inflate(resID, layout, false)
        mContentView.findViewById<ImageView>(R.id.img_back).setOnClickListener { v ->
            Tracker.onClick(v)
            quit()

            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        val mBgVideoPlayer1 = mContentView.findViewById<BgVideoPlayer>(R.id.cmcc_ouath_video)
        initVideoPlayer(context, mBgVideoPlayer1)

        val telecomOutHintTv = mContentView.findViewById<TextView>(R.id.cmcc_ouath_state_text)
        // Maps the SDK operator code "1", "2" or "3" to the matching provider hint; a null or
        // other value leaves the layout's text.
        val operatorType = RichAuth.getInstance().getOperatorType(context)
        if (operatorType != null) {
            when (operatorType) {
                "1" -> telecomOutHintTv.text = "手机认证服务由中国移动提供"
                "2" -> telecomOutHintTv.text = "手机认证服务由中国联通提供"
                "3" -> telecomOutHintTv.text = "手机认证服务由中国电信提供"
            }
        }

        val wxLogin = mContentView.findViewById<ImageView>(R.id.img_wx_auth)
        val alipayLogin = mContentView.findViewById<ImageView>(R.id.img_ali_auth)

        wxLogin.setOnClickListener { v ->
            Tracker.onClick(v)
            // The privacy check only blocks the click; the analytics hook still runs before
            // returning.
            if (!privacyChecked) {
                ToastUtil.showShort("请先勾选协议")
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return@setOnClickListener
            }

            mCurrentType = LoginType.WX

            LogHelper.logOneLoginWechatClick()

            // WeChat login is delegated; on success the user either goes to the fill-info page
            // with the ids and phone, or the user is stored and the detail fetched.
            LoginHelperManager.weChatLogin(AppManager.getAppManager().topActiveActivity,
                    object : OtherLoginManager.WechatLoginCallBack {
                        override fun onSuccess(isNeedFillInfo: Boolean, userInfoBean: UserInfoBean?, openId: String?, unionId: String, phoneNum: String?) {
                            if (isNeedFillInfo) {
                                JumpLogin.goToWeChatFillInfo(AppManager.getAppManager().topActiveActivity, from, openId, unionId, phoneNum)
                                LogHelper.logBindEnter("wx", "login")
                                // The auth page is closed only on the fill-info branch; the other
                                // branch relies on setValue closing it once the detail arrives.
                                quit()
                            } else {
                                refreshUserInfo(userInfoBean)
                            }
                        }

                        override fun onError(code: Int, msg: String) {
                            LogHelper.logLoginResult(false, code, msg, LoginType.WX, "")
                        }

                        override fun onCancel(code: Int, msg: String) {
                            LogHelper.logLoginResult(false, code, msg, LoginType.WX, "")
                        }
                    })

            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        alipayLogin.setOnClickListener { v ->
            Tracker.onClick(v)
            if (!privacyChecked) {
                ToastUtil.showShort("请先勾选协议")
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return@setOnClickListener
            }

            mCurrentType = LoginType.ALIPAY

            LogHelper.logOneLoginAlipayClick()

            LoginHelperManager.aliPayLogin(AppManager.getAppManager().topActiveActivity, object : OtherLoginManager.AliPayLoginCallback {
                override fun onSuccess(response: String?, targetId: String) {
                    // The same response is parsed twice: the need-fill flag comes from the compat
                    // type, and the user data from the plain type.
                    val userInfoResult = JsonUtils.deserialize(response, UserInfoResult::class.java)
                    val userInfoResultCompat = JsonUtils.deserialize(response, UserInfoResultCompat::class.java)
                    val data = userInfoResult.data

                    if (userInfoResultCompat.data.isNeed_fill_alipay) {   //需要完善信息 跳转到完善信息页面
                        // The need-fill branch assumes data is present; null data would throw
                        // here.
                        val phone = data!!.phone
                        JumpLogin.goToFillInfo(AppManager.getAppManager().topActiveActivity, from, phone, targetId)
                        LogHelper.logBindEnter("alipay", "login")
                    } else {
                        val att = HashMap<String, String>()
                        att["type"] = "alipay"
                        BusProvider.getInstance().post(AnalyticsPointEvent("login_success", att))
                        FuncUtils.TipSuccess(AppManager.getAppManager().topActiveActivity, "登录成功")
                        refreshUserInfo(data)
                        LogHelper.logLoginResult(true, 0, "success", mCurrentType, data?.user_id ?: "", true)
                    }
                    // The auth page is closed on both branches, before refreshUserInfo's detail
                    // fetch completes.
                    quit()
                }

                // Alipay errors and cancels are only written to the log; the page stays open and
                // no login result is logged.
                override fun onError(code: Int, msg: String) {
                    Log.e("alipayLogin", "code is $code" + "msg ===" + msg)
                }

                override fun onCancel(code: Int, msg: String) {
                    Log.e("alipayLogin", "code is $code" + "msg ===" + msg)
                }
            })
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        val tvOtherWay = mContentView.findViewById<View>(R.id.cmcc_ouath_other_way)
        tvOtherWay.setOnClickListener { v ->
            Tracker.onClick(v)
            showPopWindow()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        return mContentView
    }

    private fun showPopWindow() {
        // The sheet is built on the current top activity, which is expected to be the auth page.
        val mBottomSheetDialog = BottomSheetDialog(AppManager.getAppManager().topActiveActivity, R.style.login_BottomSheetDialog)

        val sheetView = AppManager.getAppManager().topActiveActivity.layoutInflater.inflate(R.layout.login_bottom_sheet_dialog, null)
        mBottomSheetDialog.setContentView(sheetView)

        //其他手机登录
        sheetView.findViewById<View>(R.id.tv_other_phone).setOnClickListener { v ->
            Tracker.onClick(v)
            LogHelper.logOneLoginLeave()
            val bundle = Bundle()
            // from and router_url are added only when non-empty, so the normal login screen sees
            // missing keys rather than empty strings.
            if (!TextUtils.isEmpty(from)) {
                bundle.putString("from", from)
            }
            if (!TextUtils.isEmpty(closeRouterUrl)) {
                bundle.putString("router_url", closeRouterUrl)
            }
            bundle.putBoolean("NEED_AUTH_GROUP", false)   // 去掉一键登录直接普通登录
            ARouter.getInstance().build("/login/login").with(bundle).navigation(AppManager.getAppManager().topActiveActivity)
            quit()

            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        //放弃登录
        sheetView.findViewById<View>(R.id.tv_other_cancel).setOnClickListener { v ->
            Tracker.onClick(v)
            // Cancel only dismisses the sheet; the auth page stays open.
            mBottomSheetDialog.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        mBottomSheetDialog.show()
    }

    /**
     * 退出
     */
    internal fun quit() {
        // Handler() binds to the calling thread's looper, so quit must run on a looper thread such
        // as the main thread; the close request goes out immediately and the player is released
        // 500 ms later.
        val h = Handler()
        h.postDelayed({
            releaseVideoPlayer()
        }, 500)

        RichAuth.getInstance().closeOauthPage()
    }

    private fun releaseVideoPlayer() {
        // Safe to call repeatedly: after the first release the field is null and later calls do
        // nothing.
        bgVideoPlayer?.onStop()
        bgVideoPlayer?.release()
        bgVideoPlayer = null
    }

    /**----------------------------------------- 视频播放 开始 -------------------------------------*/

    private fun initVideoPlayer(context: Context, videoPlayer: BgVideoPlayer) {
        // Kept so quit() can release it. Only the most recently created page's player is held.
        this.bgVideoPlayer = videoPlayer

        // Builds a resource URI for the bundled raw video in this app's package, which
        // enableRawPlay lets the player read.
        val source = "android.resource://" + context.packageName + "/" + R.raw.ad_video
        GSYVideoManager.instance().enableRawPlay(context.applicationContext)

        //播放设置
        bgVideoPlayer!!.isLooping = true

        // The player loops the clip for as long as the auth page shows it.
        bgVideoPlayer!!.setUp(source, false, "测试视频")
        videoPlayer.setPlayPosition(2)

        videoPlayer.startPlayLogic()
    }

    /**----------------------------------------- 视频播放 结束 -------------------------------------*/

    interface GetTokenCallback {
        /**
         * 回调错误
         */
        fun onFail(code: Int, errorMsg: String)

        /**
         * 回调token
         */
        fun onSuccess(token: String, carrier: String)
    }

    /**
     * Holds the activity weakly so the pending SDK callback does not keep it alive; on success it
     * continues into getToken with the same caller callback.
     */
    class LKPreLoginCallback(activity: Activity, getTokenCallback: GetTokenCallback) : PreLoginCallback {

        val mActivityRef: WeakReference<Activity> = WeakReference<Activity>(activity)
        val mGetTokenCallback: GetTokenCallback = getTokenCallback

        override fun onPreLoginSuccess() {
            // If the activity has been collected, the flow ends silently and the caller receives
            // neither onSuccess nor onFail.
            if (mActivityRef.get() == null) {
                return
            }
            RichLogUtil.e("预登录成功")
            AuthGroup.getToken(mActivityRef.get()!!, mGetTokenCallback)
        }

        /**
         * SDK pre-login failures reach the caller as PRE_LOGIN_FAIL with the SDK's message.
         */
        override fun onPreLoginFailure(errorMsg: String) {
            RichLogUtil.e("预登录失败:$errorMsg")
            mGetTokenCallback.onFail(PRE_LOGIN_FAIL, errorMsg)
        }

    }

}
