/*
 * Removes the user's real-name authentication after a captcha check. afterCreate reads the stored
 * phone, and initView shows it and wires the send-code button, which pushes an
 * InputCaptchaFragment onto the back stack. The fragment hands the entered code to
 * onCaptchaSubmit, which calls removeRealNameAuth. A loading dialog covers the request, and
 * success shows a dialog that can only be closed by routing to the main page.
 */
package com.renmera.login.secure

import android.os.Bundle
import android.widget.TextView
import com.bytedance.applog.tracker.Tracker
import com.common.business.base.AbsActivity
import com.common.business.dialog.CustomDialog
import com.common.business.manager.UserInfoManager
import com.common.business.router.RouterHelper
import com.renmera.commonui.view.CustomTextView
import com.renmera.renmera_secure_business.realnameauth.ApiRealNameAuthClient
import com.renmera.login.R
import com.renmera.login.ui.fragment.InputCaptchaFragment
import com.renmera.net.ApiRequestCallBack
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 删除实名认证
 */
class DeleteRealNameAuthActivity : AbsActivity(), InputCaptchaFragment.OnFragmentInteractionListener {

    var phone: String? = null

    override fun getContentViewId(): Int {
        return R.layout.login_activity_delete_real_name_auth
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        phone = UserInfoManager.getInstance().userInfo.phone
        initView()
    }

    private fun initView() {
        // Without a phone number the screen stops here: no listener is set and showContentView is
        // never called.
        phone ?: return
        findViewById<CustomTextView>(R.id.tv_send_code).setOnClickListener {
            Tracker.onClick(it)
            val inputCaptchaFragment = InputCaptchaFragment.newInstance(
                    phone!!, 8, 0)
            // addToBackStack lets Back remove the captcha fragment and return to the phone screen.
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fl_fragment_container, inputCaptchaFragment).addToBackStack(null)
                    .commitAllowingStateLoss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<TextView>(R.id.tv_mobile_text).text = phone
        showContentView()
    }

    /**
     * Only the code is used; the phone and sceneModify values from the fragment are not read.
     */
    override fun onCaptchaSubmit(phone: String, code: String, sceneModify: Int) {
        removeRealNameAuth(code)
    }

    private fun removeRealNameAuth(code: String) {
        // This loading dialog is hidden in onComplete, not in onSuccess.
        showLoadingDialog()
        pend(ApiRealNameAuthClient.removeRealNameAuth(code, object : ApiRequestCallBack<String>() {
            override fun onSuccess(response: String) {
                val dialog = CustomDialog(this@DeleteRealNameAuthActivity, 0)
                dialog.show()
                // With touch-outside, Back and the cancel button all disabled, the confirm button
                // routing to "/platform/main" is the only way out of this dialog.
                dialog.setCanceledOnTouchOutside(false)
                dialog.showCancelButton(false)
                dialog.setCancelable(false)
                dialog.setTitle("删除成功")
                dialog.setConfirmText("关闭")
                dialog.setConfirmListener { _, _ ->
                    RouterHelper.goRouter(this@DeleteRealNameAuthActivity, "/platform/main")
                }
            }

            override fun onComplete() {
                super.onComplete()
                hideLoadingDialog()
            }
        }))
    }

}
