/*
 * Runs the change-phone flow: a real-name check fragment first, then new-phone entry, a
 * registration check, a captcha step and the server reset. After the reset the stored login data
 * is updated and the screen closes. Fragments call back through onPhoneNumberSubmit and
 * onCaptchaSubmit, which validate input and call ModifyPhoneViewModel, and the observers
 * registered in initData react to its results. Phone numbers move through tempPhone (submitted),
 * mNewPhone (accepted as unregistered) and mOldPhone (captured before the login user is replaced).
 */
package com.renmera.login.ui.activity

import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.common.business.api.RequestParamsHelper
import com.common.business.base.BaseActivity
import com.common.business.bean.UserInfoBean
import com.common.business.bean.user.UserInfoResult
import com.common.business.manager.UserInfoManager
import com.common.business.utils.FuncUtils
import com.renmera.renmera_secure_business.zenbedex.ApiZenbedexClient
import com.renmera.renmera_secure_business.zenbedex.bean.ZenbeDexResponseBean
import com.renmera.login.R
import com.renmera.login.ui.fragment.CheckRealNameBeforeModifyPhoneFragment
import com.renmera.login.ui.fragment.InputCaptchaFragment
import com.renmera.login.ui.fragment.InputPhoneFragment
import com.renmera.login.viewmodel.ModifyPhoneViewModel
import com.renmera.net.ApiRequestCallBack
import com.renmera.sdk.common.utils.ToastUtil

class NewModifyPhoneActivity : BaseActivity(), InputPhoneFragment.OnFragmentInteractionListener, InputCaptchaFragment.OnFragmentInteractionListener {


    private lateinit var viewModel: ModifyPhoneViewModel
    private var mNewPhone: String = ""
    private var loginUser: UserInfoBean? = null
    private var userInfoDetail: UserInfoBean.UserInfoDetail? = null
    private var userInfoStatus: UserInfoBean.UserInfoStatus? = null
    /**
     * Holds the last captcha fragment created by gotoCaptchaVerify and stays uninitialized until
     * then.
     */
    private lateinit var inputCaptchaFragment: InputCaptchaFragment
    private var from: String = ""
    /**
     * The number last submitted; it becomes mNewPhone only once the registration check says it is
     * free.
     */
    private var tempPhone: String = ""
    private var mOldPhone: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //关闭页面的自动填充
            window.getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS)
        }
        setContentView(R.layout.login_activity_modify_phone2)


        // Falls back to an empty string when the intent, its extras or the value are absent.
        from = intent?.extras?.getString("from") ?: ""

        // Skipped on recreation, because the fragment manager restores the fragment already added
        // and adding it again would duplicate it.
        if (savedInstanceState == null) {

            val fragment = CheckRealNameBeforeModifyPhoneFragment.newInstance()
            supportFragmentManager.beginTransaction().add(R.id.fl_fragment_container, fragment).commitAllowingStateLoss()

        }

        initData()

    }

    private fun initData() {
        viewModel = ViewModelProvider(this).get(ModifyPhoneViewModel::class.java)

        // Results whose status is not 1 are ignored. A registered number gets a toast and the flow
        // stays on the phone step. Otherwise the captcha step opens with scene 4 and sceneModify
        // 2, and 2 is the value onCaptchaSubmit checks for.
        viewModel.requestIsRegisterResult().observe(this) {
            if (it.status == 1) {
                if (it.response?.data?.isRegister == true) {
                    ToastUtil.showLong("手机号已注册")
                } else {
                    mNewPhone = tempPhone
                    gotoCaptchaVerify(mNewPhone, 4, 2)
                }
            }
        }
        // With status 1 and non-null data, the returned user replaces the stored login user; a
        // status-1 result with null data only shows the tip.
        viewModel.requestRestPhoneResult().observe(this) {
            if (it.status == 1) {
                FuncUtils.TipSuccess(this@NewModifyPhoneActivity, "换绑手机号成功")
                if (it.response?.data != null) {
                    refreshUserInfo((it.response as UserInfoResult).data)
                }

            }
        }

        // Fills the detail and runs setValue, which here does not wait for the other fields to be
        // set.
        viewModel.requestUserInfo().observe(this) {
            if (it.status == 1) {
                userInfoDetail = it.response?.data?.user_info
                setValue()
            }
        }
    }

    companion object {

        private const val FRAGMENT_TAG_CAPTCHA = "tag_captcha"
        private const val FRAGMENT_TAG_OLD_PHONE = "tag_oldPhone"
        private const val FRAGMENT_TAG_NEW_PHONE = "tag_newPhone"


    }

    /**
     * Only scene 2 is handled; numbers reported for other scenes are kept in tempPhone but trigger
     * no request.
     */
    override fun onPhoneNumberSubmit(phone: String, scene: Int) {
        tempPhone = phone
        if (scene == 2) {
            if (FuncUtils.checkInputPhoneNum(applicationContext, phone)) {
                viewModel.isRegister(phone)
            }
        }
    }

    /**
     * Does nothing if a captcha fragment is already shown, so a repeated registration result
     * cannot push a second one. Replacing with addToBackStack lets Back return to the phone entry.
     */
    private fun gotoCaptchaVerify(phone: String, scene: Int, sceneModify: Int) {

        val inputCaptchaFragment: Fragment? = supportFragmentManager.findFragmentById(R.id.fl_fragment_container)
        if (inputCaptchaFragment is InputCaptchaFragment) {
            return
        }
        this.inputCaptchaFragment = InputCaptchaFragment.newInstance(phone, scene, sceneModify)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_fragment_container, this.inputCaptchaFragment)
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }


    /**
     * Only sceneModify 2, set by gotoCaptchaVerify, triggers the reset, and both the phone and the
     * code must pass their checks.
     */
    override fun onCaptchaSubmit(phone: String, code: String, sceneModify: Int) {
        if (sceneModify == 2) {
            if (FuncUtils.checkInputPhoneNum(applicationContext, phone) && FuncUtils.checkInputCaptcha(applicationContext, code)) {
                viewModel.resetPhone(phone, code)

            }
        }

    }



    /**
     * mOldPhone must be read before loginUserInfo is overwritten; otherwise it would hold the
     * phone from the server response instead of the number being replaced.
     */
    private fun refreshUserInfo(loginUser: UserInfoBean?) {
        this.loginUser = loginUser
        mOldPhone = UserInfoManager.getInstance().loginUserInfo?.phone ?: ""
        UserInfoManager.getInstance().loginUserInfo = loginUser
        viewModel.getUserInfoDetail()


    }

    /**
     * Runs after the detail result arrives. It writes mNewPhone onto loginUser, and null fields
     * are skipped rather than written to UserInfoManager.
     */
    private fun setValue() {

        if (loginUser != null) {
            loginUser!!.phone = mNewPhone
        }
        if (userInfoDetail != null) {
            UserInfoManager.getInstance().userDetail = userInfoDetail
        }
        if (userInfoStatus != null) {
            UserInfoManager.getInstance().userStatus = userInfoStatus
        }
        /**
         * 上送数据给同盾
         */
        val builderPb = RequestParamsHelper.builder()
            .custom("event_id", "Modify_android_20211110")
            .custom("event_type", "Modify_")
            .custom("old_accout_mobile", mOldPhone)
        // Fire-and-forget: the success callback is empty and finish() follows without waiting for
        // the reply. old_accout_mobile carries mOldPhone, the number bound before this change.
        ApiZenbedexClient.postZenbedexRequest(object : ApiRequestCallBack<ZenbeDexResponseBean>() {
            override fun onSuccess(zenbeDexResponseBean: ZenbeDexResponseBean) {

            }
        }, builderPb)


        // The message manager gets mNewPhone, the number the user entered and checked, not a phone
        // read from the server response.
        reddotandpush.coachapp.LefitCoachMessageManager.setPhoneNumber(mNewPhone)
        UserInfoManager.refreshLoginState()
        finish()
    }


}
