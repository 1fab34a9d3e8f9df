/*
 * Drives the forgotten-password flow: a captcha step for the phone passed in the launching intent,
 * then a new-password step, then a login-state refresh before the screen closes. The two fragments
 * report back through their listener callbacks, which validate input and hand it to
 * NewForgetViewModel, and the view model's observed results move the flow forward. After the
 * password is found, three asynchronous results (login user, user detail and user status) fill
 * fields of this activity. setValue publishes them to UserInfoManager and finishes once all three
 * are present.
 */
package com.renmera.login.ui.activity

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout

import androidx.lifecycle.ViewModelProviders

import com.common.business.base.BaseActivity
import com.common.business.bean.UserInfoBean
import com.common.business.bean.user.UserInfoStatusResponse
import com.renmera.login.other.ApiClientLogin
import com.renmera.net.ApiRequestCallBack
import com.common.business.event.EBackToHomeAndRouterEvent
import com.common.business.manager.UserInfoManager
import com.common.business.router.RouterHelper
import com.common.business.utils.FuncUtils
import com.renmera.login.R
import com.renmera.login.ui.fragment.InputCaptchaFragment
import com.renmera.login.ui.fragment.InputPwdFragment
import com.renmera.login.viewmodel.NewForgetViewModel
import com.renmera.sdk.common.independent.otto.BusProvider

class NewForgetPwdActivity : BaseActivity(), InputCaptchaFragment.OnFragmentInteractionListener, InputPwdFragment.OnFragmentInteractionListener {

    /**
     * Assigned in initData at the end of onCreate; the listener callbacks below rely on it being
     * set by then.
     */
    private lateinit var viewModel: NewForgetViewModel
    /**
     * Phone number from the intent extra EXTRA_PHONE, handed to both fragments; it stays empty
     * when the extra is missing or null.
     */
    private var mPhone: String = ""
    /**
     * loginUser, userInfoDetail and userInfoStatus are the three values setValue waits for, and
     * each is filled by a different asynchronous result.
     */
    private var loginUser: UserInfoBean? = null
    private var userInfoDetail: UserInfoBean.UserInfoDetail? = null
    private var userInfoStatus: UserInfoBean.UserInfoStatus? = null
    var from: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //关闭页面的自动填充
            window.getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS)
        }
        setContentView(R.layout.login_activity_forget_pwd)

        intent.extras?.let { bundle ->
            if (bundle.containsKey("from")) {
                from = bundle.getString("from")
            }
            if (bundle.containsKey(EXTRA_PHONE)) {
                mPhone = bundle.getString(EXTRA_PHONE) ?: ""
            }
        }
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second captcha screen.
        if (savedInstanceState == null) {
            // onCaptchaSubmit ignores the sceneModify value the fragment reports back, so the 0
            // passed here is never checked in this activity.
            val inputCaptchaFragment =
                InputCaptchaFragment.newInstance(mPhone, 2, 0)
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_fragment_container, inputCaptchaFragment)
                .commitAllowingStateLoss()
        }
        // Observers are registered after the first fragment is added and are tied to this
        // activity's lifecycle.
        initData()
    }

    private fun initData() {
        viewModel = ViewModelProviders.of(this).get(NewForgetViewModel::class.java)
        val observable = viewModel.requestUserInfo()
        // Stores the detail and retries setValue, which completes only once the other two fields
        // are set too.
        observable.observe(this) {
            userInfoDetail = it.response?.data?.user_info
            setValue()
        }
        // Runs without a status check: it shows the success tip, stores the returned user and
        // starts the follow-up requests, then schedules the route to the main page.
        viewModel.requestFindPassword().observe(this) {
            FuncUtils.TipSuccess(this, "找回密码成功")
            refreshUserInfo(it?.data)
            // The route is posted on the container view, so it fires 150 ms after this callback
            // returns; setValue may finish the activity before or after that.
            findViewById<FrameLayout>(R.id.layout_container).postDelayed({
                RouterHelper.goRouter(this, "/platform/main")
            }, 150)
        }
        // A verified captcha moves the flow to the password step.
        viewModel.requestVerifyPhone().observe(this) {
            gotoInputNewPwd()
        }
    }


    companion object {
        const val EXTRA_PHONE = "phoneNumber"

    }

    /**
     * Empty passwords and ones rejected by isRulePassword get an error tip and no request; the tip
     * text states the 6 to 16 length rule.
     */
    override fun onPwdSubmit(phone: String, pwd: String) {
        if (TextUtils.isEmpty(pwd)) {
            FuncUtils.TipError(this@NewForgetPwdActivity, "密码不能为空")
        } else if (!FuncUtils.isRulePassword(pwd)) {
            FuncUtils.TipError(this@NewForgetPwdActivity, "请输入6-16位的密码")
        } else {
            viewModel.findPassword(phone, pwd)
        }

    }

    /**
     * Only the code is validated here; the phone comes from the fragment, and the request runs
     * only when checkInputCaptcha passes.
     */
    override fun onCaptchaSubmit(phone: String, code: String, sceneModify: Int) {
        if (FuncUtils.checkInputCaptcha(applicationContext, code)) {
            viewModel.getVerifyPhone(phone, code)
        }
    }

    /**
     * If the password fragment is already on top, a repeated verify result does nothing. Otherwise
     * it is added over the captcha fragment and put on the back stack, so Back returns to the
     * captcha step.
     */
    private fun gotoInputNewPwd() {
        val inputPwdFragment = supportFragmentManager.findFragmentById(R.id.fl_fragment_container)
        if (inputPwdFragment is InputPwdFragment) {
            return
        }
        val inputPwdFragment1 = InputPwdFragment.newInstance(mPhone, 2)
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_fragment_container, inputPwdFragment1)
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    /**
     * Saves the user locally and in UserInfoManager, then calls viewModel.getUserInfo and requests
     * the user status; the status callback fills userInfoStatus and retries setValue.
     */
    private fun refreshUserInfo(loginUser: UserInfoBean?) {
        this.loginUser = loginUser
        UserInfoManager.getInstance().loginUserInfo = loginUser
        viewModel.getUserInfo()
        ApiClientLogin.getUserStatus(object : ApiRequestCallBack<UserInfoStatusResponse>() {
            override fun onSuccess(response: UserInfoStatusResponse?) {
                userInfoStatus = response?.data
                setValue()
            }
        })
    }

    /**
     * Called from both the detail observer and the status callback. Whichever call finds all three
     * fields set does the work, and earlier calls return at the null check. That call stores
     * detail and status in UserInfoManager, passes the phone to the message manager, refreshes
     * login state, posts the back-to-home event with 0 and null, and finishes.
     */
    private fun setValue() {

        if (loginUser == null
                || userInfoDetail == null
                || userInfoStatus == null) {
            return
        }
        UserInfoManager.getInstance().userDetail = userInfoDetail
        UserInfoManager.getInstance().userStatus = userInfoStatus
        reddotandpush.coachapp.LefitCoachMessageManager.setPhoneNumber(loginUser?.phone)
        UserInfoManager.refreshLoginState()

        BusProvider.getInstance().post(EBackToHomeAndRouterEvent(0, null))
        finish()
    }


}
