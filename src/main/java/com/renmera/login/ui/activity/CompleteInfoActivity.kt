/*
 * Runs the phone-binding step for a user who signed in through WeChat or Alipay: the user enters a
 * phone number, then a captcha, and the matching fill-info request is sent. onCreate reads the
 * launch extras and shows the phone fragment. initData attaches three observers. Fragment
 * callbacks move from phone to captcha input and send the request. A successful fill-info response
 * stores the user and asks for the user detail. When the detail arrives, setValue saves both,
 * refreshes the login state, posts a back-to-home event and finishes. mHadRegister, set by a
 * fragment callback, decides whether outcomes are logged as a bind or as a registration.
 */
package com.renmera.login.ui.activity

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.common.business.base.BaseActivity
import com.common.business.bean.UserInfoBean
import com.common.business.bean.user.UserInfoResult
import com.common.business.event.EBackToHomeAndRouterEvent
import com.common.business.manager.UserInfoManager
import com.common.business.utils.FuncUtils
import com.renmera.login.R
import com.renmera.login.ui.fragment.InputCaptchaFragment
import com.renmera.login.ui.fragment.InputPhoneFragment
import com.renmera.login.utils.LogHelper
import com.renmera.login.utm.UtmUtils
import com.renmera.login.viewmodel.CompleteInfoViewModel
import com.renmera.sdk.common.independent.otto.BusProvider

class CompleteInfoActivity : BaseActivity(), InputPhoneFragment.OnFragmentInteractionListener,
    InputCaptchaFragment.OnFragmentInteractionListenerV2 {

    private lateinit var viewModel: CompleteInfoViewModel

    /**
     * Set only from a fill-info response that carries data. setValue needs it, and onDestroy
     * treats null as "binding not completed".
     */
    private var loginUser: UserInfoBean? = null

    /**
     * Filled by the user-detail observer. setValue does nothing until this and loginUser are both
     * non-null.
     */
    private var userInfoDetail: UserInfoBean.UserInfoDetail? = null

    var isWXFillInfo = false//是否是是微信登录--未注册
    var isAliFillInfo = false//是否是支付宝
    var isFillInfo = false //是否需要完善信息
    var openId: String? = null
    var unionId: String? = null

    var targetId: String? = null

    var from: String? = null

    /**
     * Written only through the hadRegister callback. When true, outcomes go to logBindResult;
     * otherwise they go to logRegisterResult.
     */
    private var mHadRegister:Boolean=false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity_complete_info)

        val extras = intent.extras
        val intent = intent
        // Missing extras become empty strings rather than null.
        openId = intent?.getStringExtra("openId") ?: ""
        from = intent?.getStringExtra("from") ?: ""
        isFillInfo = intent?.getBooleanExtra("isFillInfo", false) ?: false

        // Only the presence of the key switches on the WeChat flow, even if its value is null. If
        // both keys are present, both flags are true, and WeChat wins wherever the code checks
        // them.
        if (extras != null && extras.containsKey("unionId")) {
            unionId = extras.getString("unionId")
            isWXFillInfo = true
        }
        if (extras != null && extras.containsKey("loginTargetId")) {
            targetId = extras.getString("loginTargetId")
            isAliFillInfo = true
        }

        // On recreation the fragment manager restores the existing fragment, so adding another
        // would stack a duplicate.
        if (savedInstanceState == null) {
            val frag = InputPhoneFragment.newInstance(3)
            supportFragmentManager.beginTransaction().add(R.id.fl_fragment_container, frag)
                .commitAllowingStateLoss()
        }
        // Runs on every create, so the observers are reattached to the current instance.
        initData()
    }

    private fun initData() {
        viewModel = ViewModelProviders.of(this).get(CompleteInfoViewModel::class.java)
        //获取用户详情
        viewModel.requestUserInfo().observe(this, Observer {
            when (it.status) {
                1 -> {
                    // If the detail is missing, setValue returns without finishing, and the screen
                    // stays open.
                    userInfoDetail = it.response?.data?.user_info

                    setValue()
                    // Register success is logged here only for a WeChat or Alipay flow. Bind
                    // success is logged inside setValue instead.
                    if (!mHadRegister) {
                        if (isWXFillInfo || isAliFillInfo) {
                            var type = if (isWXFillInfo) LogHelper.LoginType.WX else LogHelper.LoginType.ALIPAY
                            LogHelper.logRegisterResult(true, "success", type, userInfoDetail?.id)
                        }
                    }
                }
                3 -> {
                    if(mHadRegister){
                        // The label prefers wx over alipay and falls back to "other" when neither
                        // flag is set.
                        val type = if (isWXFillInfo) "wx" else if (isAliFillInfo) "alipay" else "other"
                        LogHelper.logBindResult(type, "login", false, it.errorResponse?.apiResponse?.code ?: -1, "获取用户详情失败")
                    }else{
                        if (isWXFillInfo || isAliFillInfo) {
                            var type = if (isWXFillInfo) LogHelper.LoginType.WX else LogHelper.LoginType.ALIPAY
                            LogHelper.logRegisterResult(false, "获取用户详情失败", type, "")
                        }
                    }
                }
            }
        })

        //绑定手机号
        viewModel.requestWxFillInfo().observe(this, Observer {
            when (it.status) {
                1 -> {
                    FuncUtils.TipSuccess(this, "完善信息成功")
                    // data was checked non-null just above, which the following !! relies on. The
                    // cast assumes the response is a UserInfoResult.
                    if (it.response?.data != null) {
                        loginUser = (it.response as UserInfoResult).data
                        refreshUserInfo(loginUser!!)
                    }
                }
                3 -> {
                    // Prefers resultmessage and falls back to msg when it is null or empty. For
                    // example, resultmessage "" with msg "busy" gives "busy".
                    val msg = if (TextUtils.isEmpty(it.errorResponse?.apiResponse?.resultmessage)) {
                        it.errorResponse?.apiResponse?.msg
                    } else {
                        it.errorResponse?.apiResponse?.resultmessage
                    }

                    if(mHadRegister){
                            // A missing error code is logged as -1.
                            var code=it.errorResponse?.apiResponse?.code?:-1
                            LogHelper.logBindResult("wx","login",false,code,msg)
                    }else{
                        LogHelper.logRegisterResult(false, msg, LogHelper.LoginType.WX, it.response?.data?.user_id)
                    }
                }
                else -> {
                }
            }
        })

        // Mirrors the WeChat observer, with Alipay labels in the logs.
        viewModel.requestAliInfo().observe(this, Observer {
            when (it.status) {
                1 -> {
                    FuncUtils.TipSuccess(this, "完善信息成功")
                    if (it.response?.data != null) {
                        loginUser = (it.response as UserInfoResult).data
                        refreshUserInfo(loginUser!!)
                    }
                }
                3 -> {
                    val msg = if (TextUtils.isEmpty(it.errorResponse?.apiResponse?.resultmessage)) {
                        it.errorResponse?.apiResponse?.msg
                    } else {
                        it.errorResponse?.apiResponse?.resultmessage
                    }

                    if(mHadRegister){
                        var code=it.errorResponse?.apiResponse?.code?:-1
                        LogHelper.logBindResult("alipay","login",false,code,msg)
                    }else{
                        LogHelper.logRegisterResult(false, msg, LogHelper.LoginType.ALIPAY, it.response?.data?.user_id)
                    }
                }
                else -> {
                }
            }
        })
    }

    override fun onPhoneNumberSubmit(phone: String, scene: Int) {
        // An invalid number leaves the phone fragment in place.
        if (FuncUtils.checkInputPhoneNum(applicationContext, phone)) {
            gotoCaptchaVerify(phone)
        }
    }

    private fun gotoCaptchaVerify(phone: String) {
        val mainFrag = supportFragmentManager.findFragmentById(R.id.fl_fragment_container)
        // Stops a repeated submit from pushing a second captcha fragment.
        if (mainFrag is InputCaptchaFragment) {
            return
        }
        // Adding to the back stack lets Back return to phone input.
        supportFragmentManager.beginTransaction().replace(
            R.id.fl_fragment_container,
            InputCaptchaFragment.newInstance(phone, 3, 0)
        ).addToBackStack(null).commitAllowingStateLoss()
    }

    private fun refreshUserInfo(loginUser: UserInfoBean) {
        // The user is stored globally before the detail is fetched, so setValue later finds
        // loginUser set.
        this.loginUser = loginUser
        UserInfoManager.getInstance().setLoginUserInfo(loginUser)
        viewModel.getUserInfoDetail()//拉详情
    }


    /**
     * 保存用户详情、刷新会话、广播通知界面finish
     */
    private fun setValue() {
        // Steps run in order: save the detail, pass the phone on, refresh the login state, log a
        // bind, post the home event, finish, then send UTM.
        if (loginUser != null && userInfoDetail != null) {
            UserInfoManager.getInstance().setUserDetail(userInfoDetail)
            reddotandpush.coachapp.LefitCoachMessageManager.setPhoneNumber(loginUser?.phone)
            UserInfoManager.refreshLoginState()
            if(mHadRegister){
                LogHelper.logBindResult(if(isWXFillInfo) "wx" else if (isAliFillInfo)"alipay" else "other","login",true,0,"success")
            }
            BusProvider.getInstance().post(EBackToHomeAndRouterEvent(0, null))
            finish()
            UtmUtils.sendUtm()
        }
    }

    override fun onCaptchaSubmit(phone: String, code: String, sceneModify: Int) {

        // Both the phone and the captcha must pass their checks; otherwise no request is sent.
        if (FuncUtils.checkInputPhoneNum(applicationContext, phone) && FuncUtils.checkInputCaptcha(
                applicationContext,
                code
            )
        ) {
            if (isWXFillInfo) { // 微信完善信息
                // Missing WeChat profile fields are sent as empty strings, and a missing sex is
                // sent as 0.
                val userInfoBean = UserInfoManager.getInstance().getWXUserInfo()
                val clientId = mSP.getString("clientId")
                viewModel.wechatFillInfo(
                    phone,
                    code,
                    clientId,
                    userInfoBean?.unionid ?: "",
                    userInfoBean?.nickname ?: "",
                    userInfoBean?.headimgurl ?: "",
                    userInfoBean?.sex ?: 0
                )
            } else if (isAliFillInfo) {// 支付宝完善信息
                // A missing target id is sent as an empty string.
                viewModel.aliFull(targetId ?: "", phone, code)
            } else { // 关闭页面
                // Neither flow is active, so the page closes without a request, and loginUser
                // stays null for onDestroy.
                finish()
            }
        }
    }


    override fun hadRegister(hadRegister: Boolean) {
        // Only records the flag; it takes effect the next time an outcome is logged.
        mHadRegister=hadRegister
    }

    override fun onDestroy() {
        super.onDestroy()
        // 没有完成绑定就离开：登录页重新判断一键登录
        if (loginUser == null) BusProvider.getInstance().post(com.renmera.login.event.ResetOathGroupEvent())
    }
}
