/*
 * Collects a real name and an ID-card number, turns the next button on only when both look filled
 * in, and sends them to ApiRealNameAuthClient.checkMobile for checking. In onCreate the fragment
 * takes a RealNameAuthViewModel from the host activity's ViewModelProvider, so that model is
 * shared with the activity. When a check passes, the fragment posts "next" to the model's
 * mCommandLiveData, and the host can then move on. The nested MobileAuthStep shows this fragment
 * as one step of the flow, under the title "身份信息".
 */
package com.renmera.renmera_secure_business.realnameauth

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.common.business.base.BaseFragment
import com.common.business.utils.ClickUtil
import com.renmera.commonui.view.CustomTextView
import com.renmera.net.ApiRequestCallBack
import com.renmera.net.api.ApiResponse
import com.renmera.risk.R
import com.renmera.sdk.common.utils.ToastUtil
import org.json.JSONObject

class MobileAuthFragment : BaseFragment() {
    /**
     * Stays null when no activity is attached in onCreate; every result post below uses ?. and is
     * then silently skipped.
     */
    var mViewModel: RealNameAuthViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (activity != null) {
            mViewModel = ViewModelProvider(requireActivity()).get(RealNameAuthViewModel::class.java)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated layout is kept in mRootView, and later calls return that same view instead
        // of inflating again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.secure_bss_fragment_mobile_auth, container, false)
        }
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        ((view!!.findViewById(R.id.tv_mobile_next) as CustomTextView)).setOnClickListener {
            // A tap that ClickUtil counts as a fast double click is dropped, so a double tap sends
            // a single request.
            if (ClickUtil.isFastDoubleClick()) {
                return@setOnClickListener
            }
            checkMobile()
        }
        (view!!.findViewById(R.id.et_real_name) as EditText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                checkNextBtnEnable()
            }
        })
        (view!!.findViewById(R.id.et_id_card_number) as EditText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                checkNextBtnEnable()
            }
        })
        // Runs once at setup so the button starts in the right state, e.g. disabled while both
        // fields are empty.
        checkNextBtnEnable()
    }

    private fun checkMobile() {
        // The loading dialog shown here is hidden in onComplete.
        showLoadingDialog()
        pend(
            ApiRealNameAuthClient.checkMobile((view!!.findViewById(R.id.et_real_name) as EditText).text.toString(),
                    (view!!.findViewById(R.id.et_id_card_number) as EditText).text.toString(),
                    object : ApiRequestCallBack<String>() {
                        override fun onSuccess(model: String) {
                            // The body must be JSON text, or JSONObject throws. Only a "data"
                            // value that is the boolean true counts as a pass; false, a missing
                            // key or the string "true" all show the failure toast.
                            val optJSONObject = JSONObject(model)
                            val obj = optJSONObject.opt("data")
                            if (obj is Boolean  && obj) {
                                mViewModel?.mCommandLiveData?.setValue("next")
                            } else {
                                ToastUtil.showShort("认证失败")
                            }
                        }

                        override fun onError(netModel: ApiResponse?) {
                            super.onError(netModel)
                            // An error response whose code is 10102 advances the flow exactly as a
                            // success does; any other error gets only the base class handling.
                            if (netModel != null && netModel.code == 10102) {
                                mViewModel?.mCommandLiveData?.setValue("next")
                            }
                        }

                        override fun onComplete() {
                            super.onComplete()
                            hideLoadingDialog()
                        }
                    }))
    }


    private fun checkNextBtnEnable() {
        // Enables the button when the name has at least one character and the ID number has at
        // least 15. For example, 14 characters keeps it disabled and grey, while 15 or 18 enables
        // it and paints it color_main.
        if ((view!!.findViewById(R.id.et_real_name) as EditText).text.isNotEmpty()
            && (view!!.findViewById(R.id.et_id_card_number) as EditText).text.length >= 15) {
            (view!!.findViewById(R.id.tv_mobile_next) as CustomTextView).setSolidColor(resources.getColor(R.color.color_main))
            (view!!.findViewById(R.id.tv_mobile_next) as CustomTextView).isEnabled = true
        } else {
            (view!!.findViewById(R.id.tv_mobile_next) as CustomTextView).isEnabled = false
            (view!!.findViewById(R.id.tv_mobile_next) as CustomTextView).setSolidColor(Color.parseColor("#D0CFD6"))

        }
    }

    /**
     * Each showPage builds a new fragment and replaces the contents of layoutId.
     * commitAllowingStateLoss still commits after the state is saved, but then the change can be
     * lost on restore.
     */
    class MobileAuthStep(): StepImpl() {
        override fun showPage(layoutId: Int, fragmentManager: FragmentManager) {
            val mobileAuthFragment = getInstance()
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(layoutId, mobileAuthFragment)
            fragmentTransaction.commitAllowingStateLoss()
        }

        override fun getStepTitle(): String {
            return "身份信息"
        }
    }

    companion object {
        const val type = "mobileNode"
        fun getInstance(): MobileAuthFragment {
            return MobileAuthFragment()
        }
    }
}
