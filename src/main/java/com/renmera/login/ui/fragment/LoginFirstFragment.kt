/*
 * Shows the first login step: a phone field, an agreement checkbox and third-party login buttons,
 * and hands every outcome to the host activity through OnFragmentInteractionListener, which
 * onAttach requires. The phone number comes from the fragment arguments and from an
 * activity-scoped LoginRegisterViewModel, whose LiveData also toggles the one-tap login entry.
 * onClick gates phone submission, WeChat and Alipay login behind the agreement checkbox. The
 * logins run through LoginHelperManager with callback classes that hold only weak references to
 * the listener and activity. A keyboard helper tells the host when the keyboard opens or closes so
 * it can adjust its own layout.
 */
package com.renmera.login.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.applog.tracker.Tracker
import com.common.business.base.BaseFragment
import com.common.business.bean.UserInfoBean
import com.common.business.bean.user.UserInfoResult
import com.common.business.bean.user.UserInfoResultCompat
import com.common.business.config.ConstantsCommonBusiness
import com.common.business.event.AnalyticsPointEvent
import com.common.business.event.ELoginEvent
import com.common.business.router.UrlRouter
import com.common.business.utils.ClickUtil
import com.common.business.utils.FuncUtils
import com.common.business.utils.KeyBoardHelper
import com.common.business.utils.setVisible
import com.renmera.login.R
import com.renmera.login.manager.LoginHelperManager
import com.renmera.login.manager.OtherLoginManager
import com.renmera.login.utils.LogHelper
import com.renmera.login.viewmodel.LoginRegisterViewModel
import com.renmera.net.reader.AppKeyPReader
import com.renmera.sdk.common.independent.gson.JsonUtils
import com.renmera.sdk.common.independent.otto.BusProvider
import com.renmera.sdk.common.utils.AppTypeUtil
import com.renmera.sdk.common.utils.ToastUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.login_fragment_login_first_screen.*
import java.lang.ref.WeakReference

/**
 * 将登录页面中的第一个页面的其中一个功能部分单独拎出来作为一个 Fragment
 *
 * 外部需要处理界面的切换
 */
class LoginFirstFragment : BaseFragment(), View.OnClickListener {

    /**
     * Host activity, set in onAttach and cleared in onDetach; calls through it are null-safe, so
     * clicks or keyboard events after detach reach no host.
     */
    private var mListener: OnFragmentInteractionListener? = null

    /**
     * Created in onCreateView and released in onDestroyView, so its lifetime follows the
     * fragment's view rather than the fragment.
     */
    private var boardHelper: KeyBoardHelper? = null

    /**
     * Prefill value for the phone field; empty when no argument was given or it was null.
     */
    private var mLastLoginPhone = ""

    private lateinit var loginRegisterViewModel: LoginRegisterViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLastLoginPhone = arguments?.getString(ARG_LAST_LOGIN_PHONE) ?: ""
        // Scoped to the activity, not the fragment, so other screens of the same activity share
        // this instance and its phone and pre-login LiveData.
        loginRegisterViewModel = ViewModelProvider(
            requireActivity(),
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        ).get(LoginRegisterViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.login_fragment_login_first_screen, container, false)
        // The autofill constant exists only from API 26; setting it on the root keeps the whole
        // layout, including the phone field, out of autofill.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            view.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
        boardHelper = KeyBoardHelper(activity)
        boardHelper?.onCreate()
        boardHelper?.setOnKeyBoardStatusChangeListener(object :
            KeyBoardHelper.OnKeyBoardStatusChangeListener {
            // While the keyboard is up, the host is told to hide its extra content and the
            // third-party row becomes INVISIBLE, which keeps its space; closing the keyboard
            // reverses both.
            override fun OnKeyBoardPop(keyBoardheight: Int) {
                mListener?.onEditPhone(false)
                ll_other_login.visibility = View.INVISIBLE
            }

            override fun OnKeyBoardClose(oldKeyBoardheight: Int) {

                mListener?.onEditPhone(true)
                ll_other_login.visibility = View.VISIBLE
            }
        })
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    @SuppressLint("WrongConstant")
    private fun initView() {
        // The help link is shown and clickable only when the app key read at runtime equals
        // "fitness"; otherwise it keeps its space but ignores taps.
        if ("fitness" == AppKeyPReader.getInstance().value) {
            tv_help.visibility = View.VISIBLE
            tv_help.isEnabled = true
        } else {
            tv_help.visibility = View.INVISIBLE
            tv_help.isEnabled = false
        }
        img_back.setOnClickListener(this)
        img_clear.setOnClickListener(this)
        btn_next.setOnClickListener(this)
        tv_help.setOnClickListener(this)

        img_wx_auth.setOnClickListener(this)
        ll_phone.setOnClickListener(this)
        tv_login_richOath.setOnClickListener(this)

        img_ali_auth.setOnClickListener(this)


        // LinkMovementMethod is needed for the clickable spans in the agreement text to respond to
        // taps.
        tv_agreement.movementMethod = LinkMovementMethod.getInstance()
        activity?.let {
            tv_agreement.text = LoginHelperManager.getAgreementTxt(it)
        }
        //设置点击之后的背景颜色（此处为全透明）
        tv_agreement.highlightColor = Color.TRANSPARENT


        edit_phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Enables Next only for text that FuncUtils.isPhoneNum accepts, while the clear icon
            // shows for any non-empty text; setText calls from arguments and LiveData also pass
            // through here, and onClick repeats the check on the trimmed text.
            override fun onTextChanged(ss: CharSequence, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(ss)) {
                    img_clear.visibility = View.GONE
                    btn_next.isEnabled = false
                } else {
                    img_clear.visibility = View.VISIBLE
                    val phone = ss.toString()
                    val legal = FuncUtils.isPhoneNum(phone)
                    btn_next.isEnabled = legal
                }

            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        // This listener is the only place isAgree changes, so unchecking the box blocks Next and
        // both third-party logins again.
        login_phone_check_box.setOnCheckedChangeListener { buttonView, isChecked ->
            Tracker.onCheckedChanged(buttonView, isChecked)
            login_phone_check_box.isChecked = isChecked
            isAgree = isChecked
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
        if (ConstantsCommonBusiness.needAliAuth) {
            img_ali_auth.visibility = View.VISIBLE
        } else {
            img_ali_auth.visibility = View.GONE
        }

        // The argument value is applied first and a later phoneLiveData emission overwrites it;
        // observing with viewLifecycleOwner stops updates once this view is destroyed.
        edit_phone.setText(mLastLoginPhone)
        loginRegisterViewModel.phoneLiveData.observe(viewLifecycleOwner, Observer {
            edit_phone.setText(it)
        })
        //用户是否正在使用教练 app
        if (AppTypeUtil.isCoachApp()) {
            img_back.setVisible(false)
        }

        // The one-tap login entry is visible only while the shared ViewModel reports a successful
        // pre-login.
        loginRegisterViewModel.preLoginSuccess.observe(viewLifecycleOwner, Observer {
            if (it) {
                tv_login_richOath.visibility = View.VISIBLE
            } else {
                tv_login_richOath.visibility = View.GONE
            }
        })

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time, so a host that doesn't implement the listener crashes here instead
        // of losing login results later.
        if (context is OnFragmentInteractionListener) {
            mListener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    /**
     * Starts false for every new fragment instance, so the user must tick the checkbox before
     * Next, WeChat or Alipay login proceeds.
     */
    private var isAgree = false
    private fun wechatLogin() {
        // Returns without starting WeChat login when no host is attached; the callback receives
        // the listener directly, not this fragment.
        val userFirstLoginListener = mListener ?: return
        LoginHelperManager.weChatLogin(
            requireContext(),
            LKWechatLoginCallBack(
                userFirstLoginListener
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the onCreate call made on the keyboard helper in onCreateView.
        boardHelper?.onDestory()
    }


    private fun aliPayLogin() {
        val userFirstLoginListener = mListener ?: return
        // Alipay login needs an attached activity as well as a listener; if either is missing,
        // nothing starts.
        activity?.let {
            LoginHelperManager.aliPayLogin(
                requireContext(),
                LKAliPayLoginCallback(
                    it,
                    userFirstLoginListener
                )
            )
        }
    }

    override fun onClick(v: View) {
        // A rapid repeat click is still reported to analytics but otherwise ignored.
        if (ClickUtil.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        when (v.id) {
            R.id.btn_next -> {
                if (isAgree) {
                    val phone = edit_phone.text.toString()
                    // Drops leading and trailing characters up to and including a space, so "
                    // 13800000000 " is checked as "13800000000".
                    val phoneTrim = phone.trim { it <= ' ' }
                    if (TextUtils.isEmpty(phoneTrim)) {

                        FuncUtils.TipError(activity, "手机号不能为空")
                    } else {
                        val legal = FuncUtils.isPhoneNum(phoneTrim)
                        if (!legal) {
                            FuncUtils.TipError(activity, "请输入正确的手机号")

                        } else {
                            // Only a non-empty number that passes isPhoneNum reaches the host; the
                            // Next click is logged whatever the outcome, but not when the
                            // agreement is unticked.
                            mListener?.onPhoneNumberSubmit(phoneTrim)
                        }
                    }
                    LogHelper.logLoginNextCLick()
                } else {
                    ToastUtil.showLong("请先阅读并同意《示例平台协议》《隐私协议》")
                }

            }
            R.id.img_wx_auth -> {
                if (isAgree) {
                    wechatLogin()
                    LogHelper.logLoginWechatClick()
                } else {
                    ToastUtil.showLong("请先阅读并同意《示例平台协议》《隐私协议》")
                }
            }
            R.id.img_ali_auth -> {
                if (isAgree) {
                    aliPayLogin()
                    LogHelper.logLoginAlipayClick()
                } else {
                    ToastUtil.showLong("请先阅读并同意《示例平台协议》《隐私协议》")
                }
            }
            R.id.img_back -> activity?.onBackPressed()
            // One-tap login isn't gated by the agreement checkbox; the host decides what happens
            // next.
            R.id.tv_login_richOath -> {
                LogHelper.logOneLoginClick()
                mListener?.onAuthGroup()
            }
            R.id.img_clear -> edit_phone.setText("")
            R.id.tv_help -> {
                LogHelper.logLoginHelpClick()
                UrlRouter(activity).router("examplefit://app.example/platform/contactCustomerService?disableLogin=true")
            }
        }
        // Every click that gets past the double-click guard is reported here, including ids with
        // no branch above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    interface OnFragmentInteractionListener {
        fun onPhoneNumberSubmit(phone: String?)
        fun gotoFillInfo(phoneNum: String, targetId: String)
        fun gotoWeChatFillInfo(openId: String?, unionId: String, phoneNum: String?)

        fun onEditPhone(show: Boolean)

        fun onAuthGroup()
    }

    /**
     * Keeps the listener weakly, so a pending login doesn't hold the host activity; if it has been
     * collected, get() returns null and the result is dropped.
     */
    class LKWechatLoginCallBack(mListener: OnFragmentInteractionListener) :
        OtherLoginManager.WechatLoginCallBack {
        var mListenerRef: WeakReference<OnFragmentInteractionListener>

        init {
            mListenerRef = WeakReference(mListener)
        }

        override fun onSuccess(
            isNeedFillInfo: Boolean,
            userInfoBean: UserInfoBean?,
            openId: String?,
            unionId: String,
            phoneNum: String?
        ) {
            // Only the case that needs more user info is forwarded to the host; errors and cancels
            // are logged as failed WeChat logins with an empty user id.
            if (isNeedFillInfo) {
                mListenerRef.get()?.gotoWeChatFillInfo(openId, unionId, phoneNum)
            }
        }

        override fun onError(code: Int, msg: String) {
            LogHelper.logLoginResult(false, code, msg, LogHelper.LoginType.WX, "")
        }

        override fun onCancel(code: Int, msg: String) {
            LogHelper.logLoginResult(false, code, msg, LogHelper.LoginType.WX, "")
        }
    }


    /**
     * Holds weak references to both the host listener and the activity used for the success tip.
     */
    class LKAliPayLoginCallback(activity: Activity, mListener: OnFragmentInteractionListener) :
        OtherLoginManager.AliPayLoginCallback {
        private val mListenerRef: WeakReference<OnFragmentInteractionListener>
        private val activityRef: WeakReference<Activity>

        init {
            mListenerRef = WeakReference(mListener)
            activityRef = WeakReference(activity)
        }

        override fun onSuccess(response: String?, targetId: String) {
            // The same response is parsed twice: the fill-in flag is read from the
            // UserInfoResultCompat shape and the user data from UserInfoResult.
            val userInfoResult = JsonUtils.deserialize(
                response,
                UserInfoResult::class.java
            )
            val userInfoResultCompat = JsonUtils.deserialize(
                response,
                UserInfoResultCompat::class.java
            )

            val userInfoBean = userInfoResult.data
            // When Alipay needs extra info, the host opens the fill-in screen with the returned
            // phone or an empty string; otherwise login completes inside this callback.
            if (userInfoResultCompat.data.isNeed_fill_alipay) {
                mListenerRef.get()?.gotoFillInfo(userInfoBean.phone ?: "", targetId)
            } else {
                val map = HashMap<String, String>();
                map.put("type", "alipay")
                // Success goes out on the event bus twice: first an analytics event tagged alipay,
                // then a refresh event carrying the user bean for subscribers to update from.
                BusProvider.getInstance().post(AnalyticsPointEvent("login_success", map));
                ELoginEvent.RefreshFromEvent(userInfoBean).let {
                    BusProvider.getInstance().post(it)
                }
                LogHelper.logLoginResult(
                    true,
                    0,
                    "success",
                    LogHelper.LoginType.ALIPAY,
                    userInfoBean?.user_id ?: "",
                    true
                )
                activityRef.get()?.let {
                    FuncUtils.TipSuccess(it, "登录成功")
                }
            }
        }

        override fun onError(code: Int, msg: String) {
            LogHelper.logLoginResult(false, code, msg, LogHelper.LoginType.ALIPAY, "")
        }

        override fun onCancel(code: Int, msg: String) {

        }
    }


    companion object {

        private const val MSG_AUTO = 0

        /**
         * Bundle key shared by newInstance, which writes it, and onCreate, which reads it.
         */
        val ARG_LAST_LOGIN_PHONE = "last_login_phone"

        /**
         * Passes the phone through arguments so it survives fragment recreation; a null phone
         * becomes an empty field in onCreate.
         */
        fun newInstance(lastLoginPhone: String?): LoginFirstFragment {
            val fragment = LoginFirstFragment()
            val args = Bundle()
            args.putString(ARG_LAST_LOGIN_PHONE, lastLoginPhone)
            fragment.arguments = args
            return fragment
        }
    }

}
