/*
 * Collects a phone number for one of several account scenes and hands it to the host activity.
 * newInstance stores the scene in the arguments, and onCreate reads it into mScene. initView then
 * wires the click handlers, the text watcher and the title and tip for that scene. The watcher
 * keeps the clear icon and the next button in step with the input. onClick checks the trimmed
 * number again before calling onPhoneNumberSubmit on the listener captured in onAttach and
 * released in onDetach.
 */
package com.renmera.login.ui.fragment

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.common.business.base.BaseFragment
import com.common.business.utils.ClickUtil
import com.common.business.utils.FuncUtils
import com.renmera.login.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * A simple [Fragment] subclass.
 * Activities that contain this fragment must implement the
 * [InputPhoneFragment.OnFragmentInteractionListener] interface
 * to handle interaction events.
 * Use the [InputPhoneFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class InputPhoneFragment : BaseFragment(), View.OnClickListener {
    /**
     * Scene code chosen by the host. It stays 0 when no arguments are set, and 0 matches no case
     * in initView, so the layout's own title is kept.
     */
    private var mScene = 0
    private var mListener: OnFragmentInteractionListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mScene = requireArguments().getInt(ARG_SCENE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val inflate = inflater.inflate(R.layout.login_fragment_input_phone_pure, container, false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The property exists only from API 26, hence the version check. The flag excludes the
            // root view and all its descendants from autofill.
            inflate.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
        return inflate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        requireView().findViewById<View>(R.id.img_back).setOnClickListener(this)
        requireView().findViewById<View>(R.id.img_clear).setOnClickListener(this)
        requireView().findViewById<View>(R.id.btn_next).setOnClickListener(this)

        // Empty input hides the clear icon and disables next. Otherwise the icon shows, and next
        // is enabled only when FuncUtils.isPhoneNum accepts the raw, untrimmed text.
        requireView().findViewById<EditText>(R.id.edit_phone).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (TextUtils.isEmpty(charSequence)) {
                    requireView().findViewById<View>(R.id.img_clear).visibility = View.GONE
                    requireView().findViewById<View>(R.id.btn_next).isEnabled = false
                } else {
                    requireView().findViewById<View>(R.id.img_clear).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.btn_next).isEnabled = FuncUtils.isPhoneNum(charSequence.toString())
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        // Clearing the field fires the watcher above, so the screen always starts with the clear
        // icon gone and next disabled, whatever the layout declares.
        requireView().findViewById<EditText>(R.id.edit_phone).setText("")

        // The tip starts hidden and only scenes 2 and 3 show it. Only scene 2 sets the tip text
        // here, so scene 3 shows whatever text the layout holds.
        requireView().findViewById<TextView>(R.id.tv_bind_tip).visibility = View.GONE
        when (mScene) {
            SCENE_MODIFY_PHONE_OLD_NUM -> requireView().findViewById<TextView>(R.id.tv_title).text = "输入原手机号"
            SCENE_MODIFY_PHONE_NEW_NUM -> {
                requireView().findViewById<TextView>(R.id.tv_title).text = "输入新手机号"
                requireView().findViewById<TextView>(R.id.tv_bind_tip).text = "*您的新手机号码的关联人需要和已实名的个人信息保持一致"
                requireView().findViewById<TextView>(R.id.tv_bind_tip).visibility = View.VISIBLE
            }
            SCENE_THIRD_COMPLETE_INFO -> {
                requireView().findViewById<TextView>(R.id.tv_title).text = "绑定手机号"
                requireView().findViewById<TextView>(R.id.tv_bind_tip).visibility = View.VISIBLE
            }
            SCENE_UNBIND_THIRDPART_ACCOUNT -> requireView().findViewById<TextView>(R.id.tv_title).text = "输入手机号"
            else -> {}
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement the listener. Attaching to any other context fails at once with
        // a RuntimeException rather than later at submit time.
        if (context is OnFragmentInteractionListener) {
            mListener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment keeps no reference to the activity after detaching. A submit
        // after this point is skipped by the null check in onClick.
        mListener = null
    }

    override fun onClick(v: View) {
        // A click judged too fast after the previous one is ignored, but it is still reported to
        // the analytics tracker before returning.
        if (ClickUtil.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        if (v.id == R.id.img_clear) {
            requireView().findViewById<EditText>(R.id.edit_phone).setText("")
        } else if (v.id == R.id.btn_next) {
            // Trimming removes leading and trailing characters with codes up to the space, so '
            // 138 ' becomes '138'. The empty check and isPhoneNum run again here because the
            // trimmed value can differ from the text the watcher checked.
            val phone = requireView().findViewById<EditText>(R.id.edit_phone).text.toString().trim { it <= ' ' }
            if (TextUtils.isEmpty(phone)) {
                FuncUtils.TipError(activity as Activity?, "手机号不能为空")
            } else if (!FuncUtils.isPhoneNum(phone)) {
                FuncUtils.TipError(activity as Activity?, "请输入正确的手机号")
            } else {
                if (mListener != null) {
                    mListener!!.onPhoneNumberSubmit(phone, mScene)
                }
            }
        } else if (v.id == R.id.img_back) {
            activity?.onBackPressed()
        }
        // Every click that passes the double-click guard is tracked, including ids that match no
        // branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    interface OnFragmentInteractionListener {
        /**
         * Receives the trimmed number that passed isPhoneNum together with the scene, so one host
         * can tell the scenes apart.
         */
        fun onPhoneNumberSubmit(phone: String, scene: Int)
    }

    companion object {
        const val SCENE_MODIFY_PHONE_OLD_NUM = 1 // 更换手机号时，输入旧手机号的场景
        const val SCENE_MODIFY_PHONE_NEW_NUM = 2 // 更换手机号时，输入新手机号的场景
        const val SCENE_THIRD_COMPLETE_INFO = 3 // 第三方账号登陆，补全手机号的场景
        const val SCENE_UNBIND_THIRDPART_ACCOUNT = 4 // 第三方账号解绑
        const val ARG_SCENE = "arg_scene"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param scene 场景
         * @return A new instance of fragment InputPhoneFragment.
         */
        fun newInstance(scene: Int): InputPhoneFragment {
            val fragment = InputPhoneFragment()
            val args = Bundle()
            // Kept in the arguments Bundle so onCreate can read the scene again when the system
            // recreates the fragment.
            args.putInt(ARG_SCENE, scene)
            fragment.arguments = args
            return fragment
        }
    }
}
