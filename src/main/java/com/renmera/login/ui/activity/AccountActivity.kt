/*
 * Drives the account settings screen. Row taps reach onClick, which binds or unbinds two
 * third-party accounts, changes phone or password, or logs out, while results come back as
 * LiveData from AccountViewModel. The has* flags start from requestBindInfo and are updated by
 * bind, unbind and bus events. Each flag decides whether a tap starts a bind flow or first opens a
 * capture screen, whose result in onActivityResult triggers the unbind. The Alipay flow runs
 * AuthTask on a worker thread and returns through mHandler; the WeChat flow sends a SendAuth
 * request and waits for an EWXEvent on the bus.
 */
package com.renmera.login.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.alibaba.android.arouter.launcher.ARouter
import com.alipay.sdk.app.AuthTask
import com.alipay.sdk.app.EnvUtils
import com.bytedance.applog.tracker.Tracker
import com.common.business.PlatformIDS
import com.common.business.base.BaseActivity
import com.common.business.bizenum.WXActionEnum
import com.common.business.config.ConstantsCommonBusiness
import com.common.business.dialog.CustomDialog
import com.common.business.event.ELoginEvent
import com.common.business.event.EWXEvent
import com.common.business.manager.UserInfoManager
import com.common.business.router.RouterHelper
import com.common.business.router.UrlRouter
import com.common.business.utils.FuncUtils
import com.renmera.log.annotation.Logable
import com.renmera.login.R
import com.renmera.login.manager.LoginModuleManager
import com.renmera.login.model.bean.AuthResult
import com.renmera.login.other.ApiClientLogin
import com.renmera.login.other.JumpLogin
import com.renmera.login.utils.LogHelper
import com.renmera.login.viewmodel.AccountViewModel
import com.renmera.sdk.common.independent.otto.BusProvider
import com.renmera.sdk.common.utils.AppTypeUtil
import com.renmera.sdk.common.utils.ToastUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//设置页
@Logable(id = "AccountSettings")
class AccountActivity : BaseActivity() {
    /**
     * Set in onCreate before initData subscribes to its LiveData. bindZfb, onActivityResult,
     * mHandler and onResume also call it, so none of them may run before onCreate.
     */
    private lateinit var accountViewModel: AccountViewModel

    /**
     * Becomes true only once requestBindInfo has delivered. Until then layModifyPassword ignores
     * taps, because hasSetPwd would still hold its default false and route to the set-password
     * screen even when a password exists.
     */
    private var hasGotBindInfo = false

    /**
     * Derived from isSetPassword == 1. It picks modify-password or set-password in
     * layModifyPassword and picks the label in controlPwdState.
     */
    private var hasSetPwd = false

    /**
     * True sends a tap on the row to the capture screen for unbinding, and false starts a new
     * bind. It is set by bind info and ACTION_WX_BIND, and cleared by a successful unbind.
     */
    private var hasWXBind = false

    /**
     * True routes a tap to the capture screen for unbinding. It is set by bind info and
     * requestAliBindResult status 1, and cleared by unbind status 1.
     */
    private var hasZFBBind = false

    /**
     * Filled by requestPhoneModify. False makes layModifyPhone show the limit dialog instead of
     * opening the modify screen.
     */
    private var isAllowedModifyPhone = false

    /**
     * Null until the first bindWx on a device with the app installed; released again in onDestroy.
     */
    private var wxAPI: IWXAPI? = null


    /**
     * Read from mSP in onCreate and sent as the state of each SendAuth request.
     */
    private var versionCode = ""

    /**
     * Passed to the set-password screen. onResume overwrites it from UserInfoManager, and bind
     * info overwrites it only when its phone is non-empty.
     */
    private var mPhone = ""


    /**
     * Request codes for the capture screen, which onActivityResult compares to choose whether the
     * WX or the Alipay account is unbound.
     */
    private val GETCAPTURE_WX = 1


    private val GETCAPTURE_ALIPAY = 2


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity_account)
        ARouter.getInstance().inject(this)
        // Registration lets onEvent receive EWXEvent. onDestroy unregisters, so the two calls stay
        // paired.
        BusProvider.getInstance().register(this)
        versionCode = mSP.getString("versionCode")
        // The Alipay row is shown only when needAliAuth is true.
        findViewById<RelativeLayout>(R.id.lay_zfb).visibility =
                if (ConstantsCommonBusiness.needAliAuth) View.VISIBLE else View.GONE
        // ViewModelProviders.of scopes the view model to this activity, so it and its LiveData
        // outlive configuration changes.
        accountViewModel = ViewModelProviders.of(this).get(AccountViewModel::class.java)
        initView()
        initData()
    }

    private fun initView() {
        findViewById<RelativeLayout>(R.id.lay_wx).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.lay_zfb).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.lay_modify_phone).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.lay_modify_password).setOnClickListener(this)
        findViewById<Button>(R.id.btn_login_out).setOnClickListener(this)

        // Characters at indexes 10 to 13 of login_logout_desc become the link. The range is fixed,
        // so every translation of that string must be at least 14 characters long, or setSpan
        // throws.
        val spannableString = SpannableString(resources.getString(R.string.login_logout_desc))
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // In the coach app the link only opens a dialog saying the account cannot be
                // closed. In other apps it routes to the path from getUnregisterPath.
                if (AppTypeUtil.isCoachApp()){
                    showToastDialog()
                } else {
                    RouterHelper.goRouter(
                            this@AccountActivity,
                            LoginModuleManager.newInstance().getUnregisterPath()
                    )
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }
        spannableString.setSpan(clickableSpan, 10, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


        // Despite the UnderlineSpan type, it paints the range in color_main with the underline
        // turned off. SPAN_EXCLUSIVE_INCLUSIVE extends the style to text inserted at the end of
        // the range.
        val foregroundColorSpan: UnderlineSpan = object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.color_main)
                ds.isUnderlineText = false
            }
        }
        spannableString.setSpan(foregroundColorSpan, 10, 14, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        findViewById<TextView>(R.id.login_settingpage_logout).setText(spannableString)
        // LinkMovementMethod is what lets the ClickableSpan receive taps; without it the text
        // would not respond.
        findViewById<TextView>(R.id.login_settingpage_logout).setMovementMethod(
                LinkMovementMethod.getInstance()
        )
        findViewById<TextView>(R.id.login_settingpage_logout).setSelected(true)
    }

    private fun showToastDialog() {
        // The dialog has only a confirm button, and that button dismisses it.
        val dialog = CustomDialog(this, 0)
        dialog.show()
        dialog.setContent("您有未完结的课程,无法注销账号")
        dialog.setConfirmText("我知道了")
        dialog.showCancelButton(false)
        dialog.setConfirmListener { view, which -> dialog.dismiss()
        }
    }

    private fun initData() {
        // Each observer is bound to this activity's lifecycle, so it runs only while the screen is
        // started and is removed on destroy.
        accountViewModel.requestPhoneModify().observe(this, Observer {
            isAllowedModifyPhone = it
            if (it == true) {
                findViewById<TextView>(R.id.tv_to_change_phone).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_to_change_phone).visibility = View.GONE
            }
        })

        // Only a non-empty phone replaces the text and mPhone, so an empty value keeps what
        // onResume set. For example, isSetPassword 1 gives hasSetPwd true and the modify label; 0
        // or any other value gives the not-set label.
        accountViewModel.requestBindInfo().observe(this, Observer {
            if (!TextUtils.isEmpty(it.phone)) {
                findViewById<TextView>(R.id.tv_phone).setText(FuncUtils.hidePhoneNum(it.phone));
                mPhone = it.phone

            }
            hasGotBindInfo = true
            hasWXBind = it.isBund_wx
            hasZFBBind = it.isBund_ali
            controlWXBindState(hasWXBind)
            controlZFBBindState(hasZFBBind)
            controlRealNameAuthState(it.mobileAuthStatus)
            hasSetPwd = it.isSetPassword == 1
            controlPwdState(hasSetPwd)
        })

        // An empty auth string starts nothing. Otherwise authV2 runs on a new thread because the
        // SDK call blocks until the user returns from the Alipay app.
        accountViewModel.requestAliOauth().observe(this, Observer {
            val authParam = it.response?.data?.auth_str ?: ""
            val authParamTargetId = it.response?.data?.target_id ?: ""
            if (!TextUtils.isEmpty(authParam)) {
                val authRequest = Runnable {
                    //请求支付宝授权
                    EnvUtils.setEnv(EnvUtils.EnvEnum.ONLINE)
                    val authResult = AuthTask(this@AccountActivity).authV2(
                            authParam, false
                    );
                    // The target id and clientId are added to the SDK's result map so that
                    // mHandler can read them back through AuthResult and pass targetId to bindAli.
                    authResult[ConstantsCommonBusiness.ALITARGETID] = authParamTargetId
                    authResult[ConstantsCommonBusiness.ALICLIENTID] = clientId
                    // what = 1 matches the only case in mHandler.handleMessage, which moves the
                    // result back to the main thread where views and the view model are used.
                    val msg = Message()
                    msg.what = 1
                    msg.obj = authResult
                    mHandler.sendMessage(msg)
                }
                val authThread = Thread(authRequest)
                authThread.start()
            }
        })

        // Status 1 counts as success and status 3 as failure with a server message. Any other
        // status only hides the progress dialog that mHandler showed.
        accountViewModel.requestAliBindResult().observe(this, Observer {
            hideProgressDialog()
            if (it.status == 1) {
                hasZFBBind = true
                controlZFBBindState(hasZFBBind)
                ToastUtil.showShort("绑定成功")
                LogHelper.logBindResult("alipay", "settings", true, 0, "success")
            } else if (it.status == 3) {
                showToast(it.errorResponse?.apiResponse?.msg)
                // The failure is logged only when apiResponse is non-null, and the log uses its
                // code and msg.
                it.errorResponse?.apiResponse?.let { response ->
                    LogHelper.logBindResult(
                            "alipay",
                            "settings",
                            false,
                            response.getCode(),
                            it.errorResponse?.apiResponse?.msg
                    )
                }
            }
        })

        // Unbind requests are sent from onActivityResult after the capture screen. A null value,
        // or a status other than 1 or 3, changes nothing.
        accountViewModel.requestUnbindAli().observe(this, Observer {
            if (it != null && it.status == 1) {
                FuncUtils.TipSuccess(this, "解绑支付宝成功")
                hasZFBBind = false
                controlZFBBindState(hasZFBBind)
            } else if (it != null && it.status == 3) {
                showToast(it.errorResponse?.apiResponse?.msg)
            }
        })

        accountViewModel.requestUnbindWx().observe(this, Observer {
            if (it != null && it.status == 1) {
                FuncUtils.TipSuccess(this, "解绑微信成功")

                // Stored WX user info is removed only after a successful unbind.
                UserInfoManager.getInstance().reomveWXUserInfo()
                hasWXBind = false
                controlWXBindState(hasWXBind)
            } else if (it != null && it.status == 3) {
                showToast(it.errorResponse?.apiResponse?.msg)
            }
        })
    }

    private fun controlPwdState(hasSetPwd: Boolean) {
        findViewById<TextView>(R.id.tv_set_pwd).text = if (hasSetPwd) "去修改" else "未设置"
    }

    private fun controlWXBindState(hasBind: Boolean) {
        findViewById<TextView>(R.id.tv_wx).text = if (hasBind) "已绑定" else "未绑定"
    }

    private fun controlZFBBindState(hasBind: Boolean) {
        if (hasBind) {
            findViewById<TextView>(R.id.tv_zfb).text = "已绑定"
            findViewById<TextView>(R.id.tv_zfb).isEnabled = true
        } else {
            findViewById<TextView>(R.id.tv_zfb).text = "未绑定"
            findViewById<TextView>(R.id.tv_zfb).isEnabled = true

        }
    }

    /**
     * Statuses 0 and 2 both route to the real-name verification flow, and 1 routes to the detail
     * page. Any other value leaves the label and any earlier listener untouched.
     */
    private fun controlRealNameAuthState(mobileAuthStatus: Int) {
        when (mobileAuthStatus) {
            0 -> {
                findViewById<TextView>(R.id.tv_real_name_auth).text = "未实名"
                findViewById<TextView>(R.id.tv_real_name_auth).isEnabled = true
                findViewById<TextView>(R.id.tv_real_name_auth).setOnClickListener {
                    Tracker.onClick(it)
                    UrlRouter(this).router("lekefitness://app.renmera.com/platform/realNameAuth?sceneCode=mobileAuthProcess")
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }

            1 -> {
                findViewById<TextView>(R.id.tv_real_name_auth).text = "已实名"
                findViewById<TextView>(R.id.tv_real_name_auth).isEnabled = true
                findViewById<TextView>(R.id.tv_real_name_auth).setOnClickListener {
                    Tracker.onClick(it)
                    UrlRouter(this).router("lekefitness://app.renmera.com/secure/realNameAuthInfoDetail")
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }

            2 -> {
                findViewById<TextView>(R.id.tv_real_name_auth).text = "已过期"
                findViewById<TextView>(R.id.tv_real_name_auth).isEnabled = true
                findViewById<TextView>(R.id.tv_real_name_auth).setOnClickListener {
                    Tracker.onClick(it)
                    UrlRouter(this).router("lekefitness://app.renmera.com/platform/realNameAuth?sceneCode=mobileAuthProcess")
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        }
    }

    /**
     * super.onClick runs first. IDs other than the five listed do nothing here apart from the
     * click tracking at the end.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.btn_login_out -> {
                logoutDialog()
            }
            R.id.lay_modify_password -> {
                layModifyPassword()
            }
            R.id.lay_modify_phone -> {
                layModifyPhone()
            }
            R.id.lay_wx -> {
                bindWx()
            }
            R.id.lay_zfb -> {
                bindZfb()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Every posted object arrives here on the main thread, and only EWXEvent is acted on. A
     * successful bind leaves the progress dialog to the 3-second runnable from bindWx. Cancel and
     * deny log the enum's code and desc, show desc and hide the dialog; other actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Any?) {
        if (event is EWXEvent) {
            when (event.actionEnum) {
                WXActionEnum.ACTION_WX_BIND -> {
                    hasWXBind = true
                    controlWXBindState(hasWXBind)
                    LogHelper.logBindResult("wx", "settings", true, 0, "success")
                }
                WXActionEnum.ACTION_USER_CANCEL, WXActionEnum.ACTION_AUTH_DENIED -> {
                    LogHelper.logBindResult(
                            "wx",
                            "settings",
                            false,
                            event.actionEnum.code,
                            event.actionEnum.desc
                    )
                    showToast(event.actionEnum.desc)
                    hideProgressDialog()
                }
                else -> {}
            }
        }
    }

    /**
     * When already bound, a tap opens the capture screen with GETCAPTURE_ALIPAY and the unbind
     * follows in onActivityResult. Otherwise the auth string is requested, and the requestAliOauth
     * observer takes over.
     */
    private fun bindZfb() {
        if (hasZFBBind) {
            ARouter.getInstance().build(LoginModuleManager.newInstance().getNewCapture()).navigation(this,
                    GETCAPTURE_ALIPAY
            )
        } else {
            LogHelper.logBindEnter("alipay", "settings")
            if (FuncUtils.isAliPayAppInstall(this)) {
                // Kept in the field because the auth thread started by the requestAliOauth
                // observer reads it back into the result map.
                clientId = mSP.getString("clientId")
                accountViewModel.getAliOauth(clientId)
            } else {
                FuncUtils.TipError(this, "未安装支付宝")
                LogHelper.logBindResult("alipay", "settings", false, -1000, "not install")
            }

        }
    }

    /**
     * Written by bindZfb and read by the auth thread; it stays empty until the first Alipay bind
     * attempt.
     */
    private var clientId = ""

    /**
     * Mirrors bindZfb: when bound, a tap goes to the capture screen with GETCAPTURE_WX; otherwise
     * it sends a WX auth request and waits for onEvent.
     */
    private fun bindWx() {
        if (hasWXBind) {
            ARouter.getInstance().build(LoginModuleManager.newInstance().getNewCapture()).navigation(this,
                    GETCAPTURE_WX
            )
        } else {
            LogHelper.logBindEnter("wx", "settings")
            if (FuncUtils.isWXAppInstalled(this)) {
                // A new IWXAPI replaces the old one on every bind attempt, so the earlier instance
                // is released first.
                wxAPI?.unregisterApp()
                wxAPI?.detach()
                wxAPI = WXAPIFactory.createWXAPI(this, PlatformIDS.WX_APPID_RELEASE, false)
                wxAPI?.registerApp(PlatformIDS.WX_APPID_RELEASE)
                // The scope snsapi_userinfo requests user info access, and state carries
                // versionCode out with the request.
                var authParam = SendAuth.Req()
                authParam.scope = "snsapi_userinfo";
                authParam.state = versionCode;
                wxAPI?.sendReq(authParam)
                showProgressDialog("正在绑定微信...")
                // The dialog is hidden after 3000 ms whatever the outcome, so no missing callback
                // can leave it on screen. onDestroy removes the runnable if it is still pending.
                mHandler.postDelayed(runnable, 3000)
            } else {
                FuncUtils.TipError(this, "未安装微信")
                LogHelper.logBindResult("wx", "settings", false, -1000, "not install")
            }
        }
    }

    override fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both extras default to empty strings. An unbind is sent only when capture_phone_modify
        // is true, and requestCode then picks WX or Alipay; resultCode plays no part in the
        // decision.
        var oldphone = data?.getStringExtra("capture_phone_oldphone_modify") ?: ""
        var captureCode = data?.getStringExtra("capture_phone_oldcode_modify") ?: ""

        if (data != null && data.getBooleanExtra("capture_phone_modify", false)) {
            if (requestCode == GETCAPTURE_WX) {
                accountViewModel.unbindWx(oldphone, captureCode)
            } else if (requestCode == GETCAPTURE_ALIPAY) {
                accountViewModel.unbindAli(oldphone, captureCode)
            }
        }
    }

    /**
     * Posted by bindWx and removed, with everything else queued on mHandler, in onDestroy.
     */
    var runnable: Runnable = Runnable { hideProgressDialog() }


    /**
     * Created on the main thread, so handleMessage runs there. The unchecked cast requires msg.obj
     * to be the result map built by the auth thread.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    var result = AuthResult(msg.obj as Map<String, String>, true)
                    // Only resultStatus 9000 with resultCode 200 leads to a bind. With 9000 and
                    // any other code, -7000 is logged. 6001, 4000 and 6002 each log their own
                    // number with a matching toast, and any other status also logs -7000.
                    when {
                        TextUtils.equals(result.resultStatus, "9000") -> {
                            //开始绑定
                            when (result.resultCode) {
                                "200" -> {
                                    showProgressDialog("正在绑定账户")
                                    var authCode: String = result.authCode
                                    var openID: String = result.alipayOpenId
                                    var userID = result.userId
                                    var targetID = result.targetId
                                    // The requestAliBindResult observer hides this progress dialog
                                    // once bindAli responds.
                                    accountViewModel.bindAli(authCode, openID, userID, targetID)
                                }
                                else -> {
                                    ToastUtil.showLong("授权失败")
                                    LogHelper.logBindResult(
                                            "alipay",
                                            "settings",
                                            false,
                                            -7000,
                                            "授权失败"
                                    )
                                }
                            }
                        }
                        result.resultStatus == "6001" -> {
                            ToastUtil.showLong("用户取消")
                            LogHelper.logBindResult(
                                    "alipay",
                                    "settings",
                                    false,
                                    6001,
                                    "用户取消"
                            )
                        }
                        result.resultStatus == "4000" -> {
                            ToastUtil.showLong("支付宝异常")
                            LogHelper.logBindResult(
                                    "alipay",
                                    "settings",
                                    false,
                                    4000,
                                    "支付宝异常"
                            )
                        }
                        result.resultStatus == "6002" -> {
                            ToastUtil.showLong("网络连接出错")
                            LogHelper.logBindResult(
                                    "alipay",
                                    "settings",
                                    false,
                                    6002,
                                    "网络连接出错"
                            )
                        }
                        else -> {
                            ToastUtil.showLong("授权失败")
                            LogHelper.logBindResult(
                                    "alipay",
                                    "settings",
                                    false,
                                    -7000,
                                    "授权失败"
                            )
                        }
                    }
                }
            }
        }
    }


    /**
     * Taps that arrive before bind info has loaded are ignored.
     */
    private fun layModifyPassword() {
        if (!hasGotBindInfo) {
            return
        }
        if (hasSetPwd) {
            JumpLogin.goToModifyPassword(this)
        } else {
            JumpLogin.goToSetPassword(this, mPhone)
        }
    }

    /**
     * 手机号码修改
     */
    fun layModifyPhone() {
        if (isAllowedModifyPhone) {
            // The modify screen receives this class's name.
            JumpLogin.goToModifyPhone(this, javaClass.name)
        } else {
            val roundDialog = CustomDialog(this, 0)
            roundDialog.show()
            roundDialog.setTitle("手机号修改限制")
            roundDialog.setContent("每3个月只能修改1次")
            roundDialog.setConfirmText("知道了")
            roundDialog.showCancelButton(false)
            roundDialog.setConfirmListener { view, dialog ->
                dialog.dismiss()
            }
        }
    }

    /**
     * 退出登录
     */
    fun logoutDialog() {
        // The confirm action calls logout; no title for the confirm button is set here.
        val roundDialog = CustomDialog(this, 0)
        roundDialog.show()
        roundDialog.setTitle("系统提示")
        roundDialog.setContent("确定要退出吗?")
        roundDialog.setConfirmListener { roundDialog, which ->
            logout()
        }
    }

    fun logout() {
        // The toast is shown before ApiClientLogin.logout is called, and the outcome of that call
        // is not checked here.
        showToast("退出登录成功")
        // The server is told (doLoginOut with the sso token) before LogoutEvent(false) clears the
        // session; this screen clears no session state itself.
        ApiClientLogin.logout()
        BusProvider.getInstance().post(ELoginEvent.LogoutEvent(false))
    }

    /**
     * 每次进入，都刷新一次用户信息
     */
    override fun onResume() {
        super.onResume()
        // onResume runs after onCreate and on every return, so the phone comes from
        // UserInfoManager first, and bind info may replace it once initData's requests deliver. A
        // null userInfo passes null to hidePhoneNum and empties mPhone.
        var userInfoBean = UserInfoManager.getInstance().userInfo
        findViewById<TextView>(R.id.tv_phone).setText(FuncUtils.hidePhoneNum(userInfoBean?.phone))
        mPhone = userInfoBean?.phone ?: ""
        accountViewModel.initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any queued auth message and the pending 3-second runnable so neither runs after
        // destroy. The WX API and the bus registration are then released to match bindWx and
        // onCreate.
        mHandler.removeCallbacksAndMessages(null)
        wxAPI?.unregisterApp()
        wxAPI?.detach()
        BusProvider.getInstance().unregister(this)
    }

}
