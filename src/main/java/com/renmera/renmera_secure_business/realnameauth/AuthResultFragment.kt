/*
 * Shows the final result page of the real-name authentication steps. Its nested step class places
 * a new instance of this fragment into a given container by replacing whatever is there. The
 * page's complete button finishes the hosting activity, which ends the whole flow at once.
 */
package com.renmera.renmera_secure_business.realnameauth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.common.business.base.BaseFragment
import com.renmera.commonui.view.CustomTextView
import com.renmera.risk.R

/**
 *  实名认证(结果页)
 */
class AuthResultFragment : BaseFragment() {


    companion object {
        const val type = "authResultNode"
        fun getInstance(): AuthResultFragment {
            return AuthResultFragment()
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root view is inflated once and reused if onCreateView runs again, so view state
        // survives the fragment's view being recreated.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.secure_bss_fragment_auth_result, container, false)
        }
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    class AuthResultAuthStep : StepImpl() {
        override fun getStepTitle(): String {
            return "核验结果"
        }

        override fun showPage(layoutId: Int, fragmentManager: FragmentManager) {
            // A new fragment is created on every showPage call, and commitAllowingStateLoss lets
            // the replace go through even after the activity has saved its state.
            val fragment = getInstance()
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(layoutId, fragment)
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    private fun initView() {
        (view?.findViewById<CustomTextView>(R.id.tv_result_complete) as CustomTextView).setOnClickListener { v: View? ->
            activity?.finish()
        }
    }


}
