/*
 * Runs the phone-number login and registration screen. The launching intent chooses whether a
 * captcha-entry fragment or a login fragment is shown, and the fragments hand submitted
 * credentials back through the two listener callbacks. The activity validates those credentials
 * and forwards them to LoginRegisterViewModel. It then observes the view model's register,
 * captcha-login, password-login and user-info LiveData streams, shows tips, posts analytics events
 * on BusProvider and writes LogHelper records. A successful register or login posts
 * ELoginEvent.RefreshFromEvent and calls onBackPressed, and a user-info status of 1 finishes the
 * activity.
 */
package com.renmera.login.ui.activity

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.ViewModelProvider
import com.common.business.base.BaseActivity
import com.common.business.bean.UserInfoBean
import com.common.business.bean.user.UserInfoResult
import com.common.business.event.AnalyticsPointEvent
import com.common.business.event.ELoginEvent
import com.common.business.utils.FuncUtils
import com.renmera.log.ThirdLog
import com.renmera.login.R
import com.renmera.login.econnoisseur.HitThiefUtils
import com.renmera.login.ui.fragment.InputCaptchaFragment
import com.renmera.login.ui.fragment.InputPwdFragment
import com.renmera.login.ui.fragment.LoginFragment
import com.renmera.login.utils.LogHelper
import com.renmera.login.viewmodel.LoginRegisterViewModel
import com.renmera.sdk.common.independent.otto.BusProvider
import com.renmera.sdk.common.utils.LogUtils

/** 登录/注册activity */
class LoginOathActivity : BaseActivity(), InputPwdFragment.OnFragmentInteractionListener, InputCaptchaFragment.OnFragmentInteractionListener {
    /**
     * Holds the login method most recently submitted; it is set in onCaptchaSubmit and
     * onPwdSubmit.
     */
    private var mCurrentType: LogHelper.LoginType? = null

    override fun needWhiteStatusBar(): Boolean {
        return false
    }

    companion object {
        const val PHONE_NUMBER = "PHONE_NUMBER"
        /**
         * Key for the Boolean extra read in initView: true selects registration, while false or a
         * missing extra selects login.
         */
        const val IS_REGISTER = "ENTER_TYPE"
    }

    /**
     * Holds the number passed in the intent, or an empty string when that extra is absent; it is
     * reused in the captcha result handling and the HitThiefUtils logging.
     */
    private var phone: String = ""

    private lateinit var viewModel: LoginRegisterViewModel

    /**
     * When true, captcha results are also logged through HitThiefUtils together with the phone and
     * elapsed time.
     */
    private var isCaptchaVerifyingForWeekCardUser = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity_oath)
        initView()
        initData()

    }

    private fun initView() {
        phone = intent.getStringExtra(PHONE_NUMBER) ?: ""
        val isRegister = intent.getBooleanExtra(IS_REGISTER, false)
        // Decides how onCaptchaSubmit routes a captcha: a login flow logs in with it, and a
        // registration flow registers with it.
        mInLoginProgress = !isRegister
        //注册时显示输入验证码Fragment
        if (isRegister) {
            // commitAllowingStateLoss lets the transaction go through even if the activity state
            // has already been saved.
            supportFragmentManager.beginTransaction().replace(R.id.fl_oath_content, InputCaptchaFragment.newInstance(phone, 1, 0)).commitAllowingStateLoss()
        } else {//显示登录Fragment
            supportFragmentManager.beginTransaction().replace(R.id.fl_oath_content, LoginFragment.newInstance(phone)).commitAllowingStateLoss()
        }

    }

    // 状态 1: 成功, 3: 失败
    private fun initData() {
        // 注册结果监听
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application)).get(LoginRegisterViewModel::class.java)
        // Each observer acts only on status 1 (success) or 3 (failure) and ignores any other
        // status.
        viewModel.requestRegisterResult().observe(this) { userInfoResultNetWraper ->
            if (userInfoResultNetWraper.status == 1) {
                FuncUtils.TipSuccess(this, "注册成功")
                val map = HashMap<String, String>()
                map["type"] = "register_success"
                BusProvider.getInstance().post(AnalyticsPointEvent("register_success", map))
                userInfoResultNetWraper.response?.data?.let { refreshUserInfo(it) }
            } else if (userInfoResultNetWraper.status == 3) {
                FuncUtils.TipError(this, "注册失败")
            }
        }
        // 验证码登录结果监听
        viewModel.requestCaptchaResult().observe(this) { userInfoResultNetWraper ->
            if (userInfoResultNetWraper.status == 1) {
                FuncUtils.TipSuccess(this, "登录成功")
                // Fills in the typed number when the response lacks one, so the bean posted by
                // refreshUserInfo carries a phone.
                if (userInfoResultNetWraper.response?.data?.phone == null) {
                    userInfoResultNetWraper.response?.data?.phone = phone
                }
                userInfoResultNetWraper.response?.data?.let { refreshUserInfo(it) }
                val map = HashMap<String, String>()
                map["type"] = "captcha"
                BusProvider.getInstance().post(AnalyticsPointEvent("login_success", map));
                LogHelper.logLoginResult(true, 0, "success", LogHelper.LoginType.CAPTCHA, userInfoResultNetWraper.response?.data?.user_id ?: "",true)
                val success = HitThiefUtils.beingMillis
                // Gives the elapsed time since HitThiefUtils.beingMillis, or 0 when that is not
                // positive; for example, beingMillis 1000 and a current time of 4500 give ms =
                // 3500.
                val ms = if (success > 0) System.currentTimeMillis() - HitThiefUtils.beingMillis else 0L
                HitThiefUtils.tagUserStatusWhenCaptchaVerifySuccess(ms)
                if (isCaptchaVerifyingForWeekCardUser) {
                    HitThiefUtils.logDebug(TAG, "captchaLogin success, ms=$ms")
                    HitThiefUtils.logCaptchaVerifySuccess(phone, ms)
                }
            } else if (userInfoResultNetWraper.status == 3) {
                // Prefers resultmessage and falls back to msg when it is null or empty; the code
                // defaults to -1 when no API response is present.
                var errorMsg = userInfoResultNetWraper.errorResponse?.apiResponse?.resultmessage
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = userInfoResultNetWraper.errorResponse?.apiResponse?.msg
                }
                val apiCode = userInfoResultNetWraper.errorResponse?.apiResponse?.code ?: -1
                LogHelper.logLoginResult(false, apiCode, errorMsg, LogHelper.LoginType.CAPTCHA, "")
                FuncUtils.TipError(this, "登录失败")
                HitThiefUtils.tagUserStatusWhenCaptchaVerifyFail()
                if (isCaptchaVerifyingForWeekCardUser) {
                    HitThiefUtils.logDebug(TAG, "captchaLogin fail")
                    HitThiefUtils.logCaptchaVerifyFail(phone)
                }
            }
        }
        // 密码登录结果监听
        viewModel.requestPwdLoginResult().observe(this) { userInfoResultNetWraper ->
            /**
             * need_code_login 参数含义：
             * true 表示需要用验证码登录
             * false 则相反
             */
            val data = userInfoResultNetWraper.response?.data
            // A status of 1 with null data matches neither branch and does nothing.
            if (userInfoResultNetWraper.status == 1 && data != null) {
                // When the server demands captcha login, the activity shows alert_detail and logs
                // a failure with code -2000. It does not call refreshUserInfo, so the screen stays
                // open.
                if (data.isNeed_code_login) {
                    FuncUtils.TipSuccess(this, data.alert_detail)
                    LogHelper.logLoginResult(false, -2000, "need code login", LogHelper.LoginType.PWD, data.user_id?: "")
                } else {
                    FuncUtils.TipSuccess(this, "登录成功")
                    val map = HashMap<String, String>()
                    map["type"] = "password"
                    refreshUserInfo(data)
                    BusProvider.getInstance().post(AnalyticsPointEvent("login_success", map))
                    LogHelper.logLoginResult(true, 0, "success", LogHelper.LoginType.PWD, data.user_id ?: "",true)
                }
            } else if (userInfoResultNetWraper.status == 3) {
                var errorMsg = userInfoResultNetWraper.errorResponse?.apiResponse?.resultmessage
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = userInfoResultNetWraper.errorResponse?.apiResponse?.msg
                }
                val apiCode = userInfoResultNetWraper.errorResponse?.apiResponse?.code ?: -1
                LogHelper.logLoginResult(false, apiCode, errorMsg, LogHelper.LoginType.PWD, "")
                // The tip shows msg directly, not the errorMsg chosen above, so it can differ from
                // what was logged.
                FuncUtils.TipError(this, "登录失败 ${userInfoResultNetWraper.errorResponse?.apiResponse?.msg}")
            }
        }
        // Only status 1 finishes the activity; every other status is ignored.
        viewModel.requestUserInfo().observe(this) { userInfoResult ->
            when (userInfoResult.status) {
                1 -> {
                    finish()
                }
            }
        }
    }

    override fun onCaptchaSubmit(phoneNum: String, captcha: String, sceneModify: Int) {
        LogUtils.d(TAG, "onCaptchaSubmit: code=$captcha")

        // Routing follows mInLoginProgress from initView, so the same captcha callback serves both
        // login and registration.
        if (mInLoginProgress) { // 在登录过程中
            mCurrentType = LogHelper.LoginType.CAPTCHA
            LogHelper.logLoginEnter(LogHelper.LoginType.CAPTCHA)
            normalCaptchaLogin(phoneNum, captcha);
        } else {
            viewModel.register(phoneNum, captcha)
        }
    }

    override fun onPwdSubmit(phoneNum: String, pwd: String) {
        mCurrentType = LogHelper.LoginType.PWD
        LogHelper.logLoginEnter(LogHelper.LoginType.PWD)
        ThirdLog.logTrack("LoginStart")
        LogUtils.d("LKBuried-LoginOathActivity", "密码登录")
        normalPasswordLogin(phoneNum, pwd)
    }


    private fun normalCaptchaLogin(phoneNum: String, captcha: String) {
        // When validation fails, no request is sent and no result observer fires.
        if (FuncUtils.checkInputCaptcha(applicationContext, captcha)) {
            captchaLogin(phoneNum, captcha)
        }
    }

    private fun captchaLogin(phoneNum: String, captcha: String) {
        viewModel.captchaLogin(phoneNum, captcha)
    }

    private fun normalPasswordLogin(phoneNum: String, password: String) {
        // Same gate as the captcha path: an invalid password sends no request.
        if (FuncUtils.checkInputPassword(applicationContext, password)) {
            passwordLogin(phoneNum, password)
        }
    }

    private fun passwordLogin(phoneNum: String, password: String) {
        viewModel.passwordLogin(phoneNum, password)
    }
    /**
     * The default of true is overwritten in initView before any fragment callback can arrive.
     */
    private var mInLoginProgress: Boolean = true
    /**
     * Shared by the register, captcha and password success paths. It broadcasts the user bean and
     * then leaves the screen with onBackPressed.
     */
    private fun refreshUserInfo(loginUser: UserInfoBean) {
        BusProvider.getInstance().post(ELoginEvent.RefreshFromEvent(loginUser))
        onBackPressed()
    }
}
