/*
 * Shows the user's current phone number and checks their real-name verification before letting
 * them change it. Each time the fragment resumes or the network page is reloaded, it requests the
 * verification record. A successful response switches to the content view and fills in the
 * verified details or a prompt to verify. An error shows the page error view, and a failure shows
 * the network error view.
 */
package com.renmera.login.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.common.business.base.AbsTitleFragment
import com.common.business.manager.UserInfoManager
import com.common.business.router.UrlRouter
import com.renmera.commonui.view.CustomTextView
import com.renmera.renmera_secure_business.realnameauth.ApiRealNameAuthClient
import com.renmera.renmera_secure_business.realnameauth.bean.RealNameAuthInfoResult
import com.renmera.login.R
import com.renmera.net.ApiRequestCallBack
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse

import okhttp3.Request

class CheckRealNameBeforeModifyPhoneFragment : AbsTitleFragment() {

    companion object {
        /**
         * The attached Bundle is empty, so the fragment reads no arguments.
         */
        fun newInstance(): CheckRealNameBeforeModifyPhoneFragment {
            val args = Bundle()
            val fragment = CheckRealNameBeforeModifyPhoneFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.login_fragment_check_real_name_before_modify_phone
    }

    override fun afterCreate(savedInstanceState: Bundle?) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mTopLayout.setTitle("换绑手机号")

        val tvPhone = requireView().findViewById<TextView>(R.id.tv_old_phone)
        val userInfo = UserInfoManager.getInstance().userInfo
        // When no user info is held, the text is set to null and the number field stays blank.
        tvPhone.text = userInfo?.phone
    }

    private fun initData() {
        getRealNameInfo()
    }

    /**
     * Fetching on every resume means that after returning from the verification route the record
     * is requested again, so a newly completed verification is picked up without a manual reload.
     */
    override fun onResume() {
        super.onResume()
        initData()
    }

    override fun onNetReload(v: View?) {
        super.onNetReload(v)
        initData()
    }

    /**
     * A null data means no verification record, so the prompt replaces the details panel.
     */
    private fun showUi(data: RealNameAuthInfoResult.Data?) {
        if (data != null) {
            requireView().findViewById<TextView>(R.id.tv_to_real_name_tip).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.layout_to_modify_phone).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_id_card_no).text = data.idCardNo
            requireView().findViewById<TextView>(R.id.tv_real_name).text = data.realName
            // Each call sets a new listener that replaces the previous one, so the next button
            // always follows the most recent response.
            requireView().findViewById<CustomTextView>(R.id.tv_to_next).setOnClickListener {
                val fragment = InputPhoneFragment.newInstance(2)
                // The input fragment is added on top of this one in the container rather than
                // replacing it, and the commit still runs after state has been saved.
                activity?.supportFragmentManager?.beginTransaction()?.add(R.id.fl_fragment_container, fragment)?.commitAllowingStateLoss()
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_to_real_name_tip).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.layout_to_modify_phone).visibility = View.GONE
            requireView().findViewById<CustomTextView>(R.id.tv_to_next).setOnClickListener {
                val urlRouter = UrlRouter(activity)
                urlRouter.router("app://app.example/platform/realNameAuth?sceneCode=mobileAuthProcess&sceneName=changePhone")
            }
        }
    }


    private fun getRealNameInfo() {
        pend(
                ApiRealNameAuthClient.getRealNameInfo(object : ApiRequestCallBack<RealNameAuthInfoResult>() {
                    override fun onSuccess(response: RealNameAuthInfoResult) {
                        showContentView()
                        showUi(response.data)
                    }

                    override fun onError(netModel: ApiResponse?) {
                        super.onError(netModel)
                        showPageErrorView()
                    }

                    // onError and onFailure each call super before showing their own error view.
                    override fun onFailure(apiRequest: ApiRequest?, callback: ApiRequestCallBack<*>?, request: Request?) {
                        super.onFailure(apiRequest, callback, request)
                        showNetErrorView()
                    }
                })
        )
    }
}
