/*
 * Runs the phone-number login screen. It plays a looping background video, shows the phone-entry
 * fragment, asks the view model whether a submitted number is registered, and then opens
 * LoginOathActivity in login or register mode. A one-tap login pre-check runs through AuthGroup
 * with a weakly held callback, and its success closes this screen. When a RefreshFromEvent arrives
 * on the bus, the user is stored and a detail request is sent; once the details come back, both
 * are saved globally and the activity finishes. mInLoginProgress is set when the register check
 * picks a branch, and it decides whether results are reported as login or registration.
 */
package com.renmera.login.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.common.business.api.RequestParamsHelper
import com.common.business.base.BaseActivity
import com.common.business.bean.UserInfoBean
import com.common.business.bean.user.UserMessageResult
import com.common.business.dialog.CustomDialog
import com.common.business.event.ELoginEvent
import com.common.business.manager.UserInfoManager
import com.common.business.router.UrlRouter
import com.renmera.renmera_secure_business.zenbedex.ApiZenbedexClient
import com.renmera.renmera_secure_business.zenbedex.bean.ZenbeDexResponseBean
import com.renmera.log.ThirdLog
import com.renmera.log.annotation.Logable
import com.renmera.login.R
import com.renmera.login.econnoisseur.HitThiefUtils
import com.renmera.login.event.ResetOathGroupEvent
import com.renmera.login.manager.AuthGroup
import com.renmera.login.model.bean.RegisterResultBean
import com.renmera.login.other.JumpLogin
import com.renmera.login.repository.ResultWrapper
import com.renmera.login.ui.fragment.InputCaptchaFragment
import com.renmera.login.ui.fragment.LoginFirstFragment
import com.renmera.login.ui.view.BgVideoPlayer
import com.renmera.login.utils.LogHelper
import com.renmera.login.utils.LoginHelper
import com.renmera.login.utm.UtmUtils
import com.renmera.login.viewmodel.LoginRegisterViewModel
import com.renmera.net.ApiRequestCallBack
import com.renmera.net.api.ApiResponse
import com.renmera.net.reader.AppKeyPReader
import com.renmera.sdk.common.independent.otto.BusProvider
import com.renmera.sdk.common.manager.SharedPreferencesManager
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sdk.common.utils.StringUtils
import com.renmera.sdk.common.utils.ToastUtil
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import kotlinx.android.synthetic.main.login_activity_login_register.*
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * 手机号登录页面
 */
@Logable(id = LoginRegisterActivity.LOG_PAGE_NAME)
class LoginRegisterActivity : BaseActivity(), LoginFirstFragment.OnFragmentInteractionListener {

    /**
     * EXTRA_HIT_THIEF is only tested for key presence, not value. NEED_AUTH_GROUP is read as a
     * boolean that defaults to true when absent.
     */
    companion object {
        const val EXTRA_HIT_THIEF = "hit_thief_flag"
        const val LOG_PAGE_NAME = "Login"
        const val NEED_AUTH_GROUP = "NEED_AUTH_GROUP"
    }


    /**
     * Set only in initData. preLogin returns without doing anything while this is still null, so
     * initData must run before initOathGroup.
     */
    private var viewModel: LoginRegisterViewModel? = null
    private var isCaptchaVerifyingForWeekCardUser = false
    private var inputCaptchaFragment: InputCaptchaFragment? = null

    /**
     * 本次登录的用户的基础信息，用于交给全局管理类保存,UI相关的不需要保存
     */
    private var loginUser: UserInfoBean? = null

    /**
     * 本次登录的用户的详细信息
     */
    private var userInfoDetail: UserInfoBean.UserInfoDetail? = null

    /**
     * 获取当前登录方式
     */
    private var mCurrentType: LogHelper.LoginType? = null

    /**
     * True only when the intent carries a non-empty "cancelText" extra. While true, a back press
     * shows the dialog instead of closing. The dialog's cancel button clears it, and setValue
     * copies it into LoginHelper.
     */
    private var freshIntercept = false

    /**
     * Filled from the "from" extra, or empty when the extra is missing. It is passed to
     * AuthGroup.preLogin and to both bind-info pages.
     */
    var from = ""

    /**
     * Filled from the "router_url" extra. It is handed to AuthGroup and routed to after a
     * successful login, but not after a registration.
     */
    var closeRouterUrl = ""

    //是否需要做一键登录能力判断
    var needAuthGroup: Boolean = true


    //是否在登录流程
    private var mInLoginProgress = true
    /**
     * Stored by onPhoneNumberSubmit before the register check, so goOathPage can forward it as
     * PHONE_NUMBER.
     */
    private var phone: String = "" //用户输入的手机号

    //判断是否有盗猎者打的标记
    private var enterForHitThief = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On API 26 and above, the whole window and all its children are excluded from autofill.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            window.decorView.importantForAutofill =
                    View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }

        // Entry is logged only on a fresh start, not when the activity is recreated from saved
        // state.
        if (savedInstanceState == null) {
            LogHelper.onLoginOrRegisterEnter()
        }
        setContentView(R.layout.login_activity_login_register)
        initVideoPlayer()
        // Must run before initOathGroup, because preLogin needs viewModel to be set and otherwise
        // does nothing.
        initData()
        // Both extras are read before initOathGroup, which copies closeRouterUrl into AuthGroup
        // and passes from to preLogin.
        closeRouterUrl = intent?.getStringExtra("router_url") ?: ""
        from = intent?.getStringExtra("from") ?: ""
        //初始化一键登录
        initOathGroup()
        checkForbidBack()
        val bundle = intent?.extras
        //判断是否有intent带有盗猎者打的tag
        if (bundle?.containsKey(EXTRA_HIT_THIEF) == true) {
            enterForHitThief = true
            HitThiefUtils.logDebug(TAG, "enter login for hit thief")
        }
        // Paired with unregister in onDestroy. While registered, events are delivered to onEvent.
        BusProvider.getInstance().register(this)
        ARouter.getInstance().inject(this)
        // The first fragment is added only on a fresh start. After recreation, the fragment
        // manager restores the existing one, so no duplicate is stacked.
        if (savedInstanceState == null) {
            //这时候需要显示登录页
            supportFragmentManager.beginTransaction()
                    .add(R.id.fl_fragment_container, LoginFirstFragment.newInstance(getLastLoginPhone()))
                    .commitAllowingStateLoss()
        }
        judgeFresh()
    }

    private fun initVideoPlayer() {
        GSYVideoType.setShowType(4)
        GSYVideoType.setRenderType(2)
        // Builds an android.resource URI for the raw video. enableRawPlay on the next line is what
        // lets the player open such a URI.
        val source1 = "android.resource://" + packageName + "/" + R.raw.ad_video
        GSYVideoManager.instance().enableRawPlay(applicationContext)
        gsy_login_register.setLooping(true)
        gsy_login_register.setUp(source1, false, "测试视频")
        gsy_login_register.playPosition = 1
        gsy_login_register.startPlayLogic()
    }

    /**
     * 初始化一键登录能力
     */
    private fun initOathGroup() {
        AuthGroup.closeRouterUrl = closeRouterUrl
        // Missing extra means true, so the one-tap pre-check runs unless the caller turns it off
        // explicitly.
        needAuthGroup = intent.getBooleanExtra(NEED_AUTH_GROUP, true)
        //是否进行一键登录能力判断
        if (needAuthGroup) {
            //需要做一键登录能力判断
            preLogin()
        } else {
            // When the pre-check is skipped, the view model is told that pre-login succeeded, just
            // as on a real success.
            viewModel?.setPreLoginSuccess(true)
        }
    }

    private fun preLogin() {
        viewModel ?: return
        // The callback keeps only weak references to the activity and view model. Once those are
        // collected, a late reply from AuthGroup does nothing.
        AuthGroup.preLogin(this, from, AuthGroupGetTokenCallback(this, viewModel!!))

    }


    /**
     *
     * 一键登录的回调
     */
    class AuthGroupGetTokenCallback(activity: Activity, viewModel: LoginRegisterViewModel) : AuthGroup.GetTokenCallback {

        val mActivityRef: WeakReference<Activity> = WeakReference(activity)
        val viewModelRef: WeakReference<LoginRegisterViewModel> = WeakReference(viewModel)

        /**
         * Marks pre-login as failed, resumes the background video found by its view id, and logs
         * the failure code and message.
         */
        override fun onFail(i: Int, errorMsg: String) {
            mActivityRef.get() ?: return
            viewModelRef.get()?.setPreLoginSuccess(false)
            mActivityRef.get()?.findViewById<BgVideoPlayer>(R.id.gsy_login_register)?.onVideoResume()
            LogHelper.logOneLoginEnterResult(false, i, errorMsg)
        }

        /**
         * A successful one-tap token ends this screen, and success is logged with code 0.
         */
        override fun onSuccess(token: String, carrier: String) {
            mActivityRef.get() ?: return
            mActivityRef.get()?.finish()
            //上报成功
            LogHelper.logOneLoginEnterResult(true, 0, "success")
        }
    }


    private fun initData() {
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application)).get(LoginRegisterViewModel::class.java)
        // The response is cast to RegisterResultBean. A null response makes registerResult null
        // and counts as "not registered".
        viewModel?.requestIsRegisterResult()?.observe(this, Observer<ResultWrapper<*>> { resultWrapper ->
            val registerResult: RegisterResultBean? = if (null == resultWrapper.response)
                null
            else resultWrapper.response as RegisterResultBean
            // Registered requires non-null data with isRegister true. For example, null data gives
            // false and goes to gotoRegister. Registered with isActive false or null only shows a
            // toast, and no page is opened.
            val isRegister = registerResult?.data != null && (registerResult.data.isRegister)
            val isActive = registerResult?.data?.isActive
            //extInfo 不为空
            val isCaptcha = !registerResult?.data?.extInfo.isNullOrEmpty()
            if (isRegister) {
                //注册的情况下
                if (isActive == true) {
                    gotoLogin()
                } else {
                    ToastUtil.showShort("用户不存在")
                }
            } else {
                //未注册
                gotoRegister()
            }
        })
        // Status 1 is handled as success and status 3 as failure. Any other status is ignored.
        viewModel?.requestUserInfo()?.observe(this, Observer<ResultWrapper<*>> {
            if (it.status == 1) {
                // Details are stored only when data is present. setValue still waits for loginUser
                // before it saves anything.
                if ((it.response as UserMessageResult?)?.data != null) {
                    userInfoDetail = (it.response as UserMessageResult).data.user_info
                    setValue()
                }
            } else if (it.status == 3) {
                //获取用户详情接口失败时，上报失败结果
                if (mInLoginProgress) {
                    // The failure is reported under login or registration according to
                    // mInLoginProgress. The code falls back to -1 when there is no API response.
                    LogHelper.logLoginResult(false, it.errorResponse?.apiResponse?.code
                            ?: -1, "获取用户详情失败", mCurrentType, "")
                } else {
                    LogHelper.logRegisterResult(false, it.errorResponse?.apiResponse?.code
                            ?: -1, "获取用户详情失败", "")
                }
            }
        })
    }

    /**
     * 支付宝登录,跳转到支付宝信息绑定页面
     */
    override fun gotoFillInfo(phoneNum: String, targetId: String) {
        JumpLogin.goToFillInfo(this, from, phoneNum, targetId)
        LogHelper.logBindEnter("alipay","login")
    }

    /**
     * 微信登录,跳转到微信信息绑定页面
     */
    override fun gotoWeChatFillInfo(openId: String?, unionId: String, phoneNum: String?) {
        JumpLogin.goToWeChatFillInfo(this, from, openId, unionId, phoneNum)
        LogHelper.logBindEnter("wx","login")
    }

    // 一键登录拉起授权页面
    override fun onAuthGroup() {
        // Runs the same pre-check as startup, with a fresh callback.
        preLogin()
    }

    private fun checkForbidBack() {
        // Reads the app key and only logs it. Back handling is not changed here.
        val appKey = AppKeyPReader.getInstance().value
        LogUtils.d(TAG, "checkForbidBack---appKey = $appKey")
    }


    /**
     * Unregisters from the bus, then pauses, resets and releases the background player in that
     * order.
     */
    override fun onDestroy() {
        super.onDestroy()
        BusProvider.getInstance().unregister(this)
        gsy_login_register.onVideoPause()
        gsy_login_register.onVideoReset()
        gsy_login_register.release()
    }

    override fun onBackPressed() {
        LogHelper.logBackClick(LOG_PAGE_NAME)
        val fragmentManager = supportFragmentManager
        // On Android 7.1.1 (API 25) and lower, a back press after state has been saved is ignored
        // entirely.
        if (fragmentManager.isStateSaved && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            // 状态已保存时，7.1.1及以下系统不处理返回
            return
        }
        // popBackStackImmediate throws if state is already saved, so it is tried only when state
        // is not saved. A successful pop consumes the press.
        if (!fragmentManager.isStateSaved && supportFragmentManager.popBackStackImmediate()) {
            //fragment回退栈正常回退一个界面的情况
            return
        }
        // Checked only after the fragment back stack is empty, so inner fragments still go back
        // normally.
        if (freshIntercept) {
            showFreshDialog()
            return
        }
        super.onBackPressed()
    }

    fun judgeFresh() {
        // The flag changes only when the "cancelText" key exists. A missing key leaves it false,
        // and an empty or null value sets it false.
        val bundle = intent.extras
        if (bundle?.containsKey("cancelText") == true) {
            freshIntercept = !StringUtils.isEmpty(bundle.getString("cancelText"))
        }
    }

    //显示刷新dialog
    fun showFreshDialog() {
        // Each text falls back to an empty string when its key is missing from the extras.
        val bundle = intent.extras
        val title = if (bundle?.containsKey("title") == true) bundle.getString("title") else ""
        val desc = if (bundle?.containsKey("desc") == true) bundle.getString("desc") else ""
        val cancelText = if (bundle?.containsKey("cancelText") == true) bundle.getString("cancelText") else ""
        val continueText = if (bundle?.containsKey("continueText") == true) bundle.getString("continueText") else ""

        val customDialog = CustomDialog(this, 0)
        //设置为false时 外部点击 无反应，当为true时外侧点击消失
        customDialog.setCanceledOnTouchOutside(false)
        customDialog.show()
        customDialog.setTitle(title)
        customDialog.setContent(desc)
        customDialog.showCancelButton(true)
        customDialog.setCancelText(cancelText)
        customDialog.setConfirmText(continueText)
        // Confirm only closes the dialog. freshIntercept stays true, so the next back press shows
        // the dialog again.
        customDialog.setConfirmListener { _, dialog ->
            dialog.dismiss()
        }
        // Cancel clears the flag first, so the repeated onBackPressed reaches super.onBackPressed
        // instead of reopening the dialog.
        customDialog.setCancleListener { _, dialog ->
            dialog.dismiss()
            freshIntercept = false
            onBackPressed()
        }
    }

    /**
     * Uses the saved "phone_num" first, then the current global user's phone, and otherwise an
     * empty string.
     */
    private fun getLastLoginPhone(): String {
        val phoneNum = mSP.getString("phone_num")
        if (!TextUtils.isEmpty(phoneNum)) {
            return phoneNum
        } else {
            val userInfo = UserInfoManager.getInstance().userInfo
            if (userInfo != null && !TextUtils.isEmpty(userInfo.phone)) {
                return userInfo.phone
            }
        }
        return ""
    }

    override fun onPhoneNumberSubmit(phoneNum: String?) {
        LogUtils.d(TAG, "onPhoneNumberSubmit:")
        // A null or empty number is ignored and no register check is sent.
        if (phoneNum == null || phoneNum.length <= 0) {
            return
        }
        phone = phoneNum
        viewModel?.isRegister(phoneNum)
    }

    override fun onEditPhone(softShow: Boolean) {
        // Keyboard hidden shows the main login background. Keyboard shown makes the container
        // transparent.
        if (!softShow) {
            fl_fragment_container.setBackgroundColor(ContextCompat.getColor(this, R.color.login_main_bg))
        } else {
            fl_fragment_container.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
        }
    }

    private fun gotoRegister() {
        LogHelper.logRegisterEnter()
        // Marks the flow as registration, so later success or failure is reported with the
        // register log calls.
        mInLoginProgress = false
        goOathPage(true)
    }

    private fun gotoLogin() {
        mInLoginProgress = true
        gotoLoginNormal()

    }

    private fun goOathPage(isRegister: Boolean) {
        val intent = Intent(this, LoginOathActivity::class.java)
        // ENTER_TYPE is true for registration and false for login. The number comes from the field
        // set by onPhoneNumberSubmit.
        intent.putExtra("ENTER_TYPE", isRegister)
        intent.putExtra("PHONE_NUMBER", phone)
        startActivity(intent)
    }

    /**
     * 正常情况的登录流程
     */
    private fun gotoLoginNormal() {
        // Clears the captcha flag before opening the login page.
        isCaptchaVerifyingForWeekCardUser = false
        goOathPage(false)
    }

    //登录成功回调
    private fun refreshUserInfo(resultBean: UserInfoBean) {
        // Kept so that setValue can finish once the details also arrive. The method ends by
        // requesting those details through the view model, and the reply reaches the
        // requestUserInfo observer.
        loginUser = resultBean

        //注册：统计登录注册成功事件，调用统计sdk
        UserInfoManager.getInstance().setLoginUserInfo(resultBean)
        // Registration branch: sends UTM data, sets the "register_login" preference, logs success
        // with the user id (empty if null), and sends the extra event request.
        if (!mInLoginProgress) {
            UtmUtils.sendUtm()
            mSP.setBoolean("register_login", true)
            LogHelper.logRegisterResult(true, 0, "success", resultBean.user_id ?: "")
            //增加同盾请求
            val appKey = AppKeyPReader.getInstance().value
            LogUtils.d(TAG, "appKey = $appKey")
            sendZenbedexReq()
        } else {
            //登录
            //登录埋点
            LogHelper.logLoginResult(true, 0, "success", mCurrentType, resultBean.user_id
                    ?: "")
            // Only a login with a non-empty router URL navigates, and this happens before the
            // activity finishes in setValue.
            if (closeRouterUrl.isNotEmpty()) {
                UrlRouter(this).router(closeRouterUrl)
            }
        }

        //刷新信息
        viewModel?.getUserInfoDetail()
    }

    //增加同盾请求
    private fun sendZenbedexReq() {
        // Sends a request with fixed event fields. Both callbacks only log, so a failure does not
        // affect the login flow.
        val builder = RequestParamsHelper.builder()
                .custom("event_id", "Register_android_20211110")
                .custom("event_type", "Register_")
        val callBack: ApiRequestCallBack<ZenbeDexResponseBean> = object : ApiRequestCallBack<ZenbeDexResponseBean>() {
            override fun onSuccess(response: ZenbeDexResponseBean?) {
                Log.d("LoginRegisterActivity32", "getScheduleShareAction---onSuccess: $response")
            }

            override fun onError(model: ApiResponse?) {
                super.onError(model)
                Log.d("LoginRegisterActivity32", "getScheduleShareAction---onError: $model")
            }
        }
        ApiZenbedexClient.postZenbedexRequest(callBack, builder)
    }

    //登录情况没有问题的情况下，才会走到这一步，进行全局用户信息保存
    private fun setValue() {
        // Proceeds only when both the user and the details are present. Otherwise it leaves the
        // screen open and waits.
        if (loginUser != null && userInfoDetail != null) {
            UserInfoManager.getInstance().setUserDetail(userInfoDetail)
            //注册时间上报，每个用户只上报一次
            userInfoDetail?.apply {
                // The flag key is built from user_id. For example, id 42 gives
                // "user_create_time_log_42". Once that flag is true, the registration time is not
                // sent again for that user.
                val timeLogKey = "user_create_time_log_${loginUser?.user_id}"
                if (!SharedPreferencesManager.getInstance().getBoolean(timeLogKey, false)) {
                    val jsonObject = JSONObject()
                    jsonObject.put("register_time", created_at)
                    ThirdLog.profileSetOnce(jsonObject)
                    SharedPreferencesManager.getInstance().setBoolean(timeLogKey, true)
                }
            }

            //刷新信息
            LoginHelper.instance.isLoginJumpIntercept = freshIntercept
            // Passes the flow type and the back-intercept flag to LoginHelper before the login
            // state is refreshed and the activity finishes.
            LoginHelper.instance.setOnLoginProgress(mInLoginProgress)
            reddotandpush.coachapp.LefitCoachMessageManager.setPhoneNumber(loginUser?.phone)
            UserInfoManager.refreshLoginState()
            // Finishing depends on both branches having completed: the user arriving through the
            // event, and the details arriving through the observer.
            finish()//登录及获取用户详情完成，关闭Activity
        }
        // 登录业务    end
    }

    /**
     * A RefreshFromEvent with a null user is ignored. ResetOathGroupEvent runs the one-tap
     * pre-check again.
     */
    @Subscribe
    fun onEvent(event: Any?) {
        when (event) {
            is ELoginEvent.RefreshFromEvent -> {
                if (event.loginUser != null) {
                    val user = event.loginUser
                    LogUtils.e("LKBuried-LogHelper", "RefreshFromEvent")
                    refreshUserInfo(user)
                }
            }
            is ResetOathGroupEvent -> {
                //重置一键登录能力
                preLogin()
            }
        }
    }

    override fun onResume() {
        // The page view is logged on every resume, including when returning from
        // LoginOathActivity.
        super.onResume()
        LogUtils.d("LKBuried-LoginRegisterActivity", "手机号登录页面进入")
        ThirdLog.logTrack("LoginRegisterPageView")
    }

    override fun needWhiteStatusBar(): Boolean {
        // Returns false, so the base activity does not use a white status bar on this screen.
        return false
    }
}
