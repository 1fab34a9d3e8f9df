package com.renmera.renmera_secure_business.realnameauth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.common.business.base.BaseFragment
import com.common.business.permission.LKPermissionConstant
import com.common.business.permission.LkPermissionManager
import com.common.business.utils.ClickUtil
import com.netease.nis.alivedetected.AliveDetector
import com.netease.nis.alivedetected.DetectedListener
import com.renmera.commonui.view.CustomTextView
import com.renmera.net.ApiRequestCallBack
import com.renmera.risk.R
import com.renmera.sdk.common.utils.ToastUtil
import org.json.JSONObject

/**
 * 实名认证 - 人脸核验：活体检测通过后把 token 交给服务端核验（auditLivePerson），通过则进入下一步。
 */
class FaceBodyAuthFragment : BaseFragment() {

    private var mViewModel: RealNameAuthViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.run { mViewModel = ViewModelProvider(this).get(RealNameAuthViewModel::class.java) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.secure_bss_fragment_face_body_auth, container, false)
        }
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<CustomTextView>(R.id.tv_face_start).setOnClickListener {
            if (ClickUtil.isFastDoubleClick()) {
                return@setOnClickListener
            }
            LkPermissionManager.requestPermission(activity, object : LkPermissionManager.PermissionResultCallBack {
                override fun onGranted(permissions: MutableList<String>) {
                    startDetect()
                }

                override fun onDenied(permissions: MutableList<String>) {
                    ToastUtil.showShort("请允许使用摄像头后再进行人脸核验")
                }
            }, *LKPermissionConstant.CAREMA)
        }
    }

    private fun startDetect() {
        val detector = AliveDetector.getInstance()
        detector.init(requireContext(), requireView().findViewById(R.id.fl_face_preview), Constant.FACE_BODY_BUSINESS_ID)
        detector.setDetectedListener(object : DetectedListener {
            override fun onPassed(isPassed: Boolean, token: String?) {
                if (isPassed && token != null) {
                    auditLivePerson(token)
                } else {
                    ToastUtil.showShort("认证失败")
                }
            }

            override fun onError(code: Int, msg: String?, token: String?) {
                ToastUtil.showShort(msg)
            }

            override fun onOverTime() {
                ToastUtil.showShort("检测超时，请重试")
            }
        })
        detector.startDetect()
    }

    private fun auditLivePerson(token: String) {
        showLoadingDialog()
        pend(ApiRealNameAuthClient.auditLivePerson(token, object : ApiRequestCallBack<String>() {
            override fun onSuccess(response: String) {
                val data = JSONObject(response).opt("data")
                if (data is Boolean && data) {
                    mViewModel?.mCommandLiveData?.value = Constant.COMMAND_NEXT
                } else {
                    ToastUtil.showShort("认证失败")
                }
            }

            override fun onComplete() {
                super.onComplete()
                hideLoadingDialog()
            }
        }))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AliveDetector.getInstance().stopDetect()
        AliveDetector.getInstance().destroy()
    }

    class FaceBodyAuthStep : StepImpl() {
        override fun getStepTitle(): String {
            return "人脸识别"
        }

        override fun showPage(layoutId: Int, fragmentManager: FragmentManager) {
            fragmentManager.beginTransaction().replace(layoutId, FaceBodyAuthFragment()).commitAllowingStateLoss()
        }
    }
}
