/*
 * Hosts the captcha step for submitting an account cancellation request. onCreate places an
 * InputCaptchaFragment for the signed-in user's phone into the layout container, and the fragment
 * reports the entered code back through onCaptchaSubmit. On success that callback posts
 * UnRegisterCancelEvent on the shared bus and closes the screen.
 */
package com.renmera.login.secure

import android.os.Build
import android.os.Bundle
import android.view.View
import com.common.business.base.BaseActivity
import com.common.business.manager.UserInfoManager
import com.renmera.login.R
import com.renmera.login.model.UnRegisterCancelEvent
import com.renmera.login.model.bean.UnRegisterInfo
import com.renmera.login.other.ApiClientLogin
import com.renmera.login.ui.fragment.InputCaptchaFragment
import com.renmera.net.ApiRequestCallBack
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.independent.otto.BusProvider
import com.renmera.sdk.common.utils.ToastUtil
import okhttp3.Request

class AccountSecureInputCaptureActivity : BaseActivity(), InputCaptchaFragment.OnFragmentInteractionListener {

    private var mPhone: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mRootView = layoutInflater.inflate(R.layout.activity_account_secure_inputcapture, null, false)
        // 关闭自动填充
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mRootView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
        setContentView(mRootView)
        // The fragment gets the stored phone, or an empty string when no user info is loaded;
        // commitAllowingStateLoss lets the transaction run even after state was saved.
        supportFragmentManager.beginTransaction()
                .replace(R.id.fl_account_secure_input,
                        InputCaptchaFragment.newInstance(
                                UserInfoManager.getInstance().userInfo?.phone ?: "",
                                6,
                                0
                        )).commitAllowingStateLoss()
    }

    /**
     * Only the code is sent; the phone and sceneModify arguments are not read.
     */
    override fun onCaptchaSubmit(phone: String, code: String, sceneModify: Int) {
        pend(ApiClientLogin.userCancel(code, object : ApiRequestCallBack<UnRegisterInfo>() {
            override fun onSuccess(response: UnRegisterInfo?) {
                ToastUtil.showShort("申请成功")
                BusProvider.getInstance().post(UnRegisterCancelEvent())
                finish()
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                ToastUtil.showShort(netModel?.msg)
            }

            override fun onFailure(apiRequest: ApiRequest?, callback: ApiRequestCallBack<*>?, request: Request?) {
                ToastUtil.showShort("请求失败.")
            }

        }))
    }

}
