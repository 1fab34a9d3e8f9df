/*
 * Hosts a two-page login screen: a pager whose first page takes a captcha and whose second takes a
 * password, with a tab strip bound to it and a back button. The phone number comes in through
 * newInstance as a fragment argument. onCreate reads it back, and initView passes it to the pager
 * adapter, which hands it to each page it builds. initView runs from onViewCreated because it
 * needs the inflated view.
 */
package com.renmera.login.ui.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bytedance.applog.tracker.Tracker
import com.common.business.base.BaseFragment
import com.renmera.commonui.view.xtablayout.XTabLayout
import com.renmera.login.R
import com.renmera.sdk.common.utils.LogUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class LoginFragment : BaseFragment(), ViewPager.OnPageChangeListener {

    /**
     * Phone number shared by both pages; stays empty when no argument was supplied.
     */
    private var mPhone = ""

    companion object {
        private const val ARG_PHONE = "arg_phone"

        const val FRAGMENT_COUNT = 2

        private const val TAG = "LoginFragment"

        /**
         * Puts the phone in the arguments bundle instead of a field, so the framework restores it
         * when it recreates the fragment.
         */
        fun newInstance(phone: String): LoginFragment {
            val fragment = LoginFragment()
            val bundle = Bundle()
            bundle.putString(ARG_PHONE, phone)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Builds pages on demand under the child fragment manager. Position 0 yields the captcha
         * page and any other position yields the password page. getCount limits positions to 0 and
         * 1.
         */
        class LoginFragmentPagerAdapter(fm: FragmentManager, private val mPhone: String) : FragmentStatePagerAdapter(fm) {

            override fun getItem(position: Int): Fragment {
                LogUtils.d(TAG, "PagerAdapter getItem: $position")
                return if (position == 0) {
                    InputCaptchaFragment.newInstance(mPhone, 0, 0)
                } else {
                    InputPwdFragment.newInstance(mPhone, 0)
                }
            }

            override fun getCount(): Int {
                return FRAGMENT_COUNT
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        LogUtils.d(TAG, "onCreate")
        super.onCreate(savedInstanceState)
        // A missing bundle or key falls back to an empty string.
        mPhone = arguments?.getString(ARG_PHONE) ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.login_fragment_login, container, false)

        // The autofill flag exists only from API 26, so older devices skip it; on newer ones it
        // keeps this view and all its descendants out of autofill.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            view.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Every lookup goes through requireView, which throws if this runs before the view exists
        // or after it is destroyed.
        requireView().findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(this)
        requireView().findViewById<ViewPager>(R.id.viewpager).adapter =
            LoginFragmentPagerAdapter(childFragmentManager, mPhone)
        requireView().findViewById<ViewPager>(R.id.viewpager).currentItem = 0
        requireView().findViewById<XTabLayout>(R.id.xtablayout).setTabMode(0)
        requireView().findViewById<XTabLayout>(R.id.xtablayout).setTabGravity(0)
        // Tab titles are set only after the strip is tied to the pager; the safe call skips a tab
        // index that is absent.
        requireView().findViewById<XTabLayout>(R.id.xtablayout).setupWithViewPager(
            requireView().findViewById<ViewPager>(R.id.viewpager)
        )
        requireView().findViewById<XTabLayout>(R.id.xtablayout).getTabAt(0)?.setText("输入验证码")
        requireView().findViewById<XTabLayout>(R.id.xtablayout).getTabAt(1)?.setText("输入密码")
        requireView().findViewById<XTabLayout>(R.id.xtablayout).setxTabDisplayNum(2)
        // The two tracking calls bracket the back action; back does nothing when the fragment is
        // detached and activity is null.
        requireView().findViewById<ImageView>(R.id.img_back).setOnClickListener {
            Tracker.onClick(it)
            activity?.onBackPressed()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Only logs; a page change needs no other handling here.
     */
    override fun onPageSelected(position: Int) {
        LogUtils.d(TAG, "onPageSelected: $position")
    }
}
