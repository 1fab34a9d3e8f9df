/*
 * Shows the captcha-entry screen for one phone number and scene, requests SMS or voice codes
 * through CaptchaHelper, and hands the finished code to the host activity. onCreate reads the
 * arguments and registers observers on the view model's captcha and registration results.
 * onCreateView then either resumes a running countdown or sends a new code. CaptchaShowTask drives
 * the resend button through onCountDown and onCountComplete, and it is cancelled in onDestroyView.
 * requestSendCaptcha stores mGetCaptchaBO before each request so the captcha observer can tell
 * whether the last send was a voice code.
 */
package com.renmera.login.ui.fragment

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.common.business.base.BaseFragment
import com.common.business.dialog.CustomDialog
import com.common.business.utils.ClickUtil
import com.common.business.utils.FuncUtils
import com.renmera.login.R
import com.renmera.login.econnoisseur.HitThiefUtils
import com.renmera.login.model.bizenum.CheckUserTypeEnum
import com.renmera.login.other.CaptchaShowTask
import com.renmera.login.ui.activity.CaptchaHelper
import com.renmera.login.ui.view.LoginInputCodeView
import com.renmera.login.utils.LogHelper
import com.renmera.login.viewmodel.CaptchaHelperViewModel
import com.renmera.sdk.common.manager.SharedPreferencesManager
import com.renmera.sdk.common.utils.LogUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.login_fragment_input_captcha.*

class InputCaptchaFragment : BaseFragment(), CaptchaShowTask.ICaptchaTimer, LoginInputCodeView.OnCodeFinishListener {

    private var mPhone = ""
    private var mScene = 0
    private var mListener: OnFragmentInteractionListener? = null
    private lateinit var mViewModel: CaptchaHelperViewModel
    private var sceneModify = 0
    private var captchaShowTask: CaptchaShowTask? = null
    /**
     * 重发验证码
     */
    private var mGetCaptchaBO: CaptchaHelper.GetCaptchaBO? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPhone = arguments?.getString(ARG_PHONE) ?:""
        // A missing ARG_SCENE makes getInt return 0, which is SCENE_LOGIN, so an absent scene
        // behaves like login.
        mScene = arguments?.getInt(ARG_SCENE) ?:SCENE_LOGIN
        // sceneModify is not used for any choice in this class; it is only passed back unchanged
        // in onCaptchaSubmit.
        sceneModify = arguments?.getInt(ARG_SCENE_MODIFY,SCENE_LOGIN) ?:SCENE_LOGIN
        mViewModel = ViewModelProviders.of(this).get(CaptchaHelperViewModel::class.java)
        // status 1: success, 3: failed
        mViewModel.requestCaptcha().observe(this, Observer {
            if(it != null && it.status == 1){
                // The success tip and the countdown apply only to SMS sends. A voice request
                // (isVoice true) is logged, but the resend button is not locked.
                if(mGetCaptchaBO != null && !mGetCaptchaBO!!.isVoice){
                    FuncUtils.TipSuccess(activity, "验证码发送成功")
                    captchaShowTask?.showCaptchaTime(true,mPhone)
                }
                if(mScene == SCENE_LOGIN_HIT_THIEF){
                    HitThiefUtils.logDebug(TAG, "hit thief send captcha success")
                    HitThiefUtils.logCaptchaVerifyBegin(mPhone, System.currentTimeMillis())
                }
                LogHelper.logGetCaptcha(true,0,"success",if(mGetCaptchaBO != null) mGetCaptchaBO!!.isVoice else false,mScene)
            }else if(it != null && it.status == 3){
                // The error text falls back from resultmessage to msg when resultmessage is empty.
                // The code defaults to -1 when no API code is present.
                var tipContent = it.errorResponse?.apiResponse?.resultmessage
                if(TextUtils.isEmpty(tipContent))
                    tipContent = it.errorResponse?.apiResponse?.msg
                val tipContentCode = it.errorResponse?.apiResponse?.code ?: -1
                LogHelper.logGetCaptcha(false,tipContentCode,tipContent,if(mGetCaptchaBO != null) mGetCaptchaBO!!.isVoice else false,mScene)
            }
        })

        // This receives the result of the isRegister call made in each requestSendCaptcha. Only a
        // host implementing OnFragmentInteractionListenerV2 is told the answer, and a missing data
        // field counts as not registered.
        mViewModel?.requestIsRegisterResult()?.observe(this, Observer {
            var isRegisterBean = it.response
            var isRegister = isRegisterBean?.data?.isRegister ?: false
            if (this.mListener is OnFragmentInteractionListenerV2) {
                (mListener as OnFragmentInteractionListenerV2).hadRegister(isRegister)
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.login_fragment_input_captcha, container, false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            view.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
        // The fragment registers itself as the timer callback, so each new view gets a fresh task.
        // The old task is cancelled in onDestroyView.
        captchaShowTask = CaptchaShowTask(activity, this)
        // A countdown is still running: resend only if the stored phone differs
        if(captchaShowTask!!.isGettingCaptcha){
            // The phone stored under "capture_phone_write" is compared with mPhone. A different,
            // non-empty stored number means the running countdown belongs to another phone, so a
            // fresh code is sent for this one.
            var phoneNumber = SharedPreferencesManager.getInstance().getString("capture_phone_write")
            LogUtils.e("InputCaptchaFragment","在inputcaptchar中进行的手机号是否一样的判断")
            if(!TextUtils.isEmpty(phoneNumber) && phoneNumber != mPhone){
                LogUtils.e("InputCaptchaFragment","在inputcaptchar中进行的手机号是否一样的判断   发送码了啊")
                requestSendCaptcha(false)
            }else{
                captchaShowTask?.showCaptchaTime(false,mPhone)
            }

        }else if(shouldAutoSendCaptcha()){
            requestSendCaptcha(false)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // This repeats the onCreateView phone check on every resume. The countdown display is
        // restored only when the stored phone is empty or matches and a countdown is still active.
        var phoneNumber = SharedPreferencesManager.getInstance().getString("capture_phone_write")
        if(TextUtils.isEmpty(phoneNumber) || phoneNumber == mPhone){
            if(captchaShowTask?.isGettingCaptcha == true)
                captchaShowTask?.showCaptchaTime(false,mPhone)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        captchaShowTask?.cancelTask()
        captchaShowTask = null
    }

    private fun initView() {
        tv_voice.setOnClickListener(this)
        btn_send.setOnClickListener(this)
        img_back.setOnClickListener(this)
        verificationcodeview.setOnCodeFinishListener(this)

        // Only find-password gets a custom title, and login hides both title and back button.
        // Every other scene keeps the layout's defaults.
        if (mScene == SCENE_FIND_PWD) {
            tv_title.text = "找回密码"
        } else if (mScene == SCENE_LOGIN) {
            tv_title.visibility = View.INVISIBLE
            img_back.visibility = View.INVISIBLE
        }
    }

    override fun onClick(v: View) {
        // A fast double click is still reported to the tracker before it is ignored, so both paths
        // record the click.
        if (ClickUtil.isFastDoubleClick()) {
            //防止快速点击，双击屏蔽
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        when (v.id) {
            R.id.tv_voice -> {
                requestSendCaptcha(true)
                LogHelper.logVoiceCodeClick(LOG_PAGENAME)
            }
            R.id.btn_send -> {
                requestSendCaptcha(false)
                LogHelper.logResendClick(LOG_PAGENAME)
            }
            R.id.img_back -> {
                activity?.onBackPressed()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed here. Leaving happens only through the confirm button of the
        // dialog below.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            promptWhenLeave()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    // The dialog cannot be dismissed by touching outside it. Confirm forwards to the activity's
    // back handling, and cancel only closes the dialog.
    private fun promptWhenLeave() {
        CustomDialog(activity, 0).apply {
            show()
            setTitle("验证码短信可能略有延迟，确定返回并重新开始？")
            setCancelable(false)
            setConfirmText("确定")
            setCancelText("取消")
            setConfirmListener { _, _ ->
                activity?.onBackPressed()
            }
            setCancleListener { _, dialog ->
                dialog.dismiss()
            }
        }
    }

    private fun shouldAutoSendCaptcha(): Boolean {
        return true
    }

    // Empty or malformed numbers stop here with an error tip, before any network call or log
    // entry.
    private fun requestSendCaptcha(isVoice:Boolean) {
        if (TextUtils.isEmpty(mPhone)) {
            FuncUtils.TipError(activity, "手机号不能为空")
            return
        }
        if (!FuncUtils.isPhoneNum(mPhone)) {
            FuncUtils.TipError(activity, "请输入正确的手机号")
            return
        }
        mViewModel.isRegister(mPhone);
        LogHelper.logSendSmsClicked(isVoice,mScene)
        // Register and modify-phone require the number to have no account, and third-party
        // completion skips the check. Every other scene, including find-password and scenes 5 to
        // 8, requires an existing account. For example, scene 4 gives CHECK_HAS_NO_USER.
        var checkType = CheckUserTypeEnum.CHECK_HAS_USER
        when(mScene){
            SCENE_REGISTER ,SCENE_MODIFY_PHONE->checkType = CheckUserTypeEnum.CHECK_HAS_NO_USER
            SCENE_THIRD_COMPLETE_INFO-> checkType = CheckUserTypeEnum.CHECK_NO
        }
        // This must be assigned before getCaptcha so the observer in onCreate reads the voice flag
        // of this request.
        mGetCaptchaBO = CaptchaHelper.GetCaptchaBO(mPhone,isVoice,checkType)
        CaptchaHelper.getCaptcha(activity,mViewModel,mGetCaptchaBO)
    }

    override fun onCountDown(second: Int) {
        // The isAdded check guards against timer ticks arriving after the fragment has left its
        // activity. For second = 42 the label is formatted with " (42)" and the button is
        // disabled.
        if (isAdded) {
            btn_send.setTextColor(Color.parseColor("#66ffffff"))
            btn_send.text = getString(R.string.login__input_captcha_send, " ($second)")
            btn_send.isEnabled = false
        }
    }

    // This restores the white colour, drops the seconds suffix and re-enables resending.
    override fun onCountComplete() {
        if (isAdded) {
            btn_send.setTextColor(Color.WHITE)
            btn_send.text = getString(R.string.login__input_captcha_send, "")
            btn_send.isEnabled = true
        }
    }

    // The input is cleared right after submitting, so a rejected code can be retyped from an empty
    // field.
    override fun onComplete(content: String) {
        mListener?.onCaptchaSubmit(mPhone, content,sceneModify)
        clearCode()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement the listener. Any other host makes attachment fail with
        // a RuntimeException.
        if (context is OnFragmentInteractionListener) {
            mListener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    fun clearCode() {
        // The safe call allows this to run when the view has already been destroyed.
        verificationcodeview?.clearCode()
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    // This pairs enter and exit log events with the fragment's visibility to the user.
    override fun onVisibilityChangedToUser(isVisibleToUser: Boolean, isHappenedInSetUserVisibleHintMethod: Boolean) {
        super.onVisibilityChangedToUser(isVisibleToUser, isHappenedInSetUserVisibleHintMethod)
        if (isVisibleToUser) {
            LogHelper.logCaptchaEnter(LOG_PAGENAME)
        } else {
            LogHelper.logCaptchaExit(LOG_PAGENAME)
        }
    }

    interface OnFragmentInteractionListener {

        fun onCaptchaSubmit(phone:String,code: String, sceneModify: Int)
    }

    interface OnFragmentInteractionListenerV2 : OnFragmentInteractionListener {
        fun hadRegister(hadRegister: Boolean)
    }

    companion object {
        const val LOG_PAGENAME = "Login_SecurityCode"

        const val TAG:String = "InputCaptchaFragment"

        const val SCENE_LOGIN = 0
        const val SCENE_REGISTER = 1
        const val SCENE_FIND_PWD = 2
        const val SCENE_THIRD_COMPLETE_INFO = 3
        const val SCENE_MODIFY_PHONE = 4
        /** login hit thief  send captcha */
        const val SCENE_LOGIN_HIT_THIEF = 5
        const val SCENE_LOGIN_OFF = 6
        /** login hit thief， and unbind login */
        const val SCENE_LOGIN_HIT_THIEF_AND_UNBIND = 7
        /** delete real name auth */
        const val SCENE_DELETE_REAL_NAME_AUTH = 8


        const val ARG_PHONE = "arg_phone"
        const val ARG_SCENE = "arg_scene"
        const val ARG_SCENE_MODIFY = "arg_scene_modify"

        /**
         * The three arguments are read back in onCreate. sceneModify is returned unchanged to the
         * host on submit.
         */
        fun newInstance(phone: String, scene: Int,sceneModify: Int) =
                InputCaptchaFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PHONE, phone)
                        putInt(ARG_SCENE, scene)
                        putInt(ARG_SCENE_MODIFY, sceneModify)
                    }
                }
    }
}
