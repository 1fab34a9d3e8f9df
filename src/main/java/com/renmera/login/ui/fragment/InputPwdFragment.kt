/*
 * Collects a password for a phone number passed in by the host, either to log in or to set or
 * recover a password. newInstance stores the phone and scene in the arguments, and onCreate copies
 * them into mPhone and mScene. initView wires the clicks, the text watcher, the hidden-password
 * flag and the layout changes for each scene. The watcher enables the login button only for input
 * that FuncUtils.isRulePassword accepts, and onClick forwards the trimmed password with the phone
 * to the listener bound in onAttach. togglePwdVisibility switches between masked and plain input,
 * and onVisibilityChangedToUser logs page entry and exit under LOG_PAGENAME.
 */
package com.renmera.login.ui.fragment

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.Selection
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.common.business.base.BaseFragment
import com.common.business.utils.ClickUtil
import com.common.business.utils.FuncUtils
import com.renmera.login.R
import com.renmera.login.other.JumpLogin
import com.renmera.login.utils.LogHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * A simple [Fragment] subclass.
 * Activities that contain this fragment must implement the
 * [InputPwdFragment.OnFragmentInteractionListener] interface
 * to handle interaction events.
 * Use the [InputPwdFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class InputPwdFragment : BaseFragment(), View.OnClickListener {
    /**
     * Phone number this password belongs to. It falls back to empty when the argument is missing
     * or null, and it is sent unchanged with every submit and to the forget-password screen.
     */
    private var mPhone: String = ""
    /**
     * Stays 0 when no arguments are set, and 0 equals SCENE_LOGIN.
     */
    private var mScene = 0
    private var mListener: OnFragmentInteractionListener? = null

    // 是否隐藏密码
    private var isHidePwd = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mPhone = requireArguments().getString(ARG_PHONE) ?: ""
            mScene = requireArguments().getInt(ARG_SCENE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val inflate = inflater.inflate(R.layout.login_fragment_input_pwd, container, false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The property exists only from API 26. The flag keeps the root view and all its
            // descendants out of autofill.
            inflate.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
        return inflate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        requireView().findViewById<View>(R.id.tv_forget).setOnClickListener(this)
        requireView().findViewById<View>(R.id.img_eye).setOnClickListener(this)
        requireView().findViewById<View>(R.id.btn_login).setOnClickListener(this)
        // The login button follows the raw text: it is disabled when the text is empty, and
        // otherwise enabled only if FuncUtils.isRulePassword accepts it.
        requireView().findViewById<EditText>(R.id.edit_pwd).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (TextUtils.isEmpty(charSequence)) {
                    requireView().findViewById<View>(R.id.btn_login).isEnabled = false
                } else {
                    requireView().findViewById<View>(R.id.btn_login).isEnabled = FuncUtils.isRulePassword(charSequence.toString())
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        // Clearing fires the watcher, so the login button starts disabled. The flag is reset next,
        // so a view rebuilt after a toggle starts with isHidePwd set to hidden again.
        requireView().findViewById<EditText>(R.id.edit_pwd).setText("")
        isHidePwd = true
        requireView().findViewById<ImageView>(R.id.img_eye).setImageResource(R.mipmap.login_pwd_hide)
        // The login scene hides the back arrow with INVISIBLE, which keeps its space in the
        // layout. Setting or recovering a password relabels the button, shows a format hint at
        // text size 10 and hides the forget link. Any other scene value keeps the layout as
        // declared.
        when (mScene) {
            SCENE_LOGIN -> {
                requireView().findViewById<View>(R.id.img_back).visibility = View.INVISIBLE
            }
            SCENE_SET_PWD, SCENE_FIND_PWD -> {
                (requireView().findViewById<View>(R.id.btn_login) as Button).text = "完成"
                requireView().findViewById<EditText>(R.id.edit_pwd).hint = "8~16位，须包含数字、大小写字母和特殊字符"
                requireView().findViewById<EditText>(R.id.edit_pwd).textSize = 10f
                requireView().findViewById<View>(R.id.tv_forget).visibility = View.INVISIBLE
            }
        }
        (requireView().findViewById<View>(R.id.img_back) as ImageView).setOnClickListener(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement the listener, and any other context fails immediately with a
        // RuntimeException.
        if (context is OnFragmentInteractionListener) {
            mListener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared on detach, so a later submit is skipped by the null check in onClick.
        mListener = null
    }

    override fun onClick(v: View) {
        // A repeat click that comes too fast is ignored, but it is still reported to the tracker.
        if (ClickUtil.isFastDoubleClickV2()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        if (v.id == R.id.tv_forget) {
            // Opens the forget-password flow with an empty first argument and the current phone,
            // then logs the click under this page name.
            JumpLogin.goToForgetPassword(activity, "", mPhone)
            LogHelper.logForgetClick(LOG_PAGENAME)
        } else if (v.id == R.id.img_eye) {
            togglePwdVisibility()
        } else if (v.id == R.id.img_clear) {
            requireView().findViewById<EditText>(R.id.edit_pwd).setText("")
        } else if (v.id == R.id.btn_login) {
            // The login click is logged before any check, so it is counted even when the password
            // turns out empty.
            LogHelper.logLoginClick(LOG_PAGENAME)
            // Trimming strips leading and trailing characters up to the space, so ' ab1! ' is sent
            // as 'ab1!'. Only emptiness is checked here, and the rule check is left to the watcher
            // having enabled the button.
            val pwd = requireView().findViewById<EditText>(R.id.edit_pwd).text.toString().trim { it <= ' ' }
            if (!TextUtils.isEmpty(pwd)) {
                if (mListener != null) {
                    mListener!!.onPwdSubmit(mPhone, pwd)
                }
            }
        } else if (v.id == R.id.img_back) {
            activity?.onBackPressed()
        }
        // Every click past the guard is tracked, including ids that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Flips isHidePwd, switches the field between masked text and visible-password input, and
     * swaps the eye icon. It then moves the caret to the end of the text, so after any toggle an
     * 8-character password leaves the caret at position 8.
     */
    private fun togglePwdVisibility() {
        isHidePwd = !isHidePwd
        if (isHidePwd) {
            requireView().findViewById<EditText>(R.id.edit_pwd).inputType =
                InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
            requireView().findViewById<ImageView>(R.id.img_eye).setImageResource(R.mipmap.login_pwd_show)
        } else {
            requireView().findViewById<ImageView>(R.id.img_eye).setImageResource(R.mipmap.login_pwd_hide)
            requireView().findViewById<EditText>(R.id.edit_pwd).inputType =
                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
        }
        val localText: Editable = requireView().findViewById<EditText>(R.id.edit_pwd).text
        Selection.setSelection(localText, localText.length)
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    interface OnFragmentInteractionListener {
        /**
         * Receives the phone from the arguments and the trimmed, non-empty password.
         */
        fun onPwdSubmit(phone: String, pwd: String)
    }

    /**
     * Callback from BaseFragment: becoming visible logs a password-page enter event and becoming
     * hidden logs an exit, both under LOG_PAGENAME.
     */
    override fun onVisibilityChangedToUser(
        isVisibleToUser: Boolean,
        isHappenedInSetUserVisibleHintMethod: Boolean
    ) {
        super.onVisibilityChangedToUser(isVisibleToUser, isHappenedInSetUserVisibleHintMethod)
        if (isVisibleToUser) {
            LogHelper.logPwdEnter(LOG_PAGENAME)
        } else {
            LogHelper.logPwdExit(LOG_PAGENAME)
        }
    }

    companion object {
        const val SCENE_LOGIN = 0 // 密码用于登录
        const val SCENE_SET_PWD = 1 // 密码用于设置
        const val SCENE_FIND_PWD = 2 // 密码用于找回密码
        /**
         * Page name passed to every LogHelper call in this fragment.
         */
        const val LOG_PAGENAME = "Login_Password"
        const val ARG_PHONE = "arg_phone"
        const val ARG_SCENE = "arg_scene"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param phone 手机号
         * @param scene 场景
         * @return A new instance of fragment InputPwdFragment.
         */
        fun newInstance(phone: String, scene: Int): InputPwdFragment {
            val fragment = InputPwdFragment()
            val args = Bundle()
            // Both values go into the arguments Bundle so onCreate can read them back after the
            // system recreates the fragment.
            args.putString(ARG_PHONE, phone)
            args.putInt(ARG_SCENE, scene)
            fragment.arguments = args
            return fragment
        }
    }
}
