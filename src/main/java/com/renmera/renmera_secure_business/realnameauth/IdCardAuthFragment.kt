/*
 * Runs the identity-card photo step of real-name verification: the user captures both card sides,
 * each side is uploaded, and the two URLs are sent for an OCR check. Tapping a card image asks for
 * camera permission and opens OcrScanActivity. Its OK result reaches updateUi, which uploads each
 * returned file and stores the resulting URL. The next button stays disabled until both URLs are
 * set, and a passing check posts "next" to a RealNameAuthViewModel taken from the host activity.
 */
package com.renmera.renmera_secure_business.realnameauth

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.common.business.base.BaseFragment
import com.common.business.permission.LKPermissionConstant
import com.common.business.permission.LkPermissionManager
import com.common.business.utils.ClickUtil
import com.renmera.commonui.view.CustomTextView
import com.renmera.fileuploader.manager.FileUploadManager
import com.renmera.net.ApiRequestCallBack
import com.renmera.risk.R
import com.renmera.sdk.common.utils.ToastUtil

import java.util.ArrayList

import org.json.JSONObject

class IdCardAuthFragment : BaseFragment() {

    companion object {
        const val type = "ocrNode"
        fun getInstance() = IdCardAuthFragment()
    }

    class IdCardAuthStep() : StepImpl() {
        override fun getStepTitle(): String {
            return "身份证照"
        }

        override fun showPage(
            layoutId: Int,
            fragmentManager: FragmentManager
        ) {
            // Each call builds a new fragment and replaces whatever the container holds;
            // commitAllowingStateLoss lets this run even after state was saved, though that
            // transaction is then not restored.
            val fragment = getInstance()
            val ft = fragmentManager.beginTransaction()
            ft.replace(layoutId, fragment)
            ft.commitAllowingStateLoss()
        }

    }

    /**
     * Remote URLs of the uploaded images; both must be non-empty before the check can run, and
     * each keeps its value until a later upload of that side succeeds.
     */
    private var backNetUrl: String? = null
    private var frontNetUrl: String? = null

    private var mViewModel: RealNameAuthViewModel? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.run {
            mViewModel =
                ViewModelProvider(this).get(RealNameAuthViewModel::class.java)
        }

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Because an already inflated root is returned again, initView may run more than once on
        // the same views and rebind their listeners.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.secure_bss_fragment_id_card_auth, container, false)
        }
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        requireView().findViewById<ImageView>(R.id.iv_card_front).setOnClickListener {
            jump2OcrScanActivity("front")
        }
        requireView().findViewById<ImageView>(R.id.iv_card_back).setOnClickListener {
            jump2OcrScanActivity("back")
        }
        requireView().findViewById<CustomTextView>(R.id.tv_card_next).setOnClickListener {
            if (ClickUtil.isFastDoubleClick()) {
                return@setOnClickListener
            }
            checkOcr()
        }
        // Sets the starting button state from the URLs held so far; on a new fragment both are
        // null, so it starts disabled.
        checkNextBtnEnable()
    }

    private fun jump2OcrScanActivity(scanType: String) {
        LkPermissionManager.requestPermission(activity,
            object : LkPermissionManager.PermissionResultCallBack {
                override fun onGranted(permissions: MutableList<String>) {
                    val intent = Intent(activity, OcrScanActivity::class.java)
                    intent.putExtra("scan_type", scanType)
                    // Request code 100; onActivityResult acts on RESULT_OK without checking the
                    // code.
                    startActivityForResult(intent, 100)
                }

                override fun onDenied(permissions: MutableList<String>) {
                    // A plain denial does nothing, so the user can tap again; only a permanent
                    // camera denial opens the settings dialog.
                    if (LkPermissionManager.hasAlwaysDeniedPermission(activity, *LKPermissionConstant.CAREMA)) {
                        LkPermissionManager.showSettingDialog(activity, "您拒绝了系统授权摄像头权限，将不能正常使用相机。请在应用权限中打开权限")
                    }
                }
            }, *LKPermissionConstant.CAREMA
        )
    }

    private fun updateUi(intent: Intent) {
        var backPath: String? = null
        if (intent.hasExtra("back_pic_path")) {
            backPath = intent.getStringExtra("back_pic_path")
        }
        var frontPath: String? = null
        if (intent.hasExtra("frontal_pic_path")) {
            frontPath = intent.getStringExtra("frontal_pic_path")
        }
        // Each side is handled on its own: an absent or empty extra skips that side and keeps its
        // earlier URL, so one result may update a single card.
        if (!TextUtils.isEmpty(backPath)) {
            uploadImage(backPath!!, object : FileUploadManager.OnUploadCompleteListener {
                override fun onUploadComplete(urls: List<String>?, succeed: Boolean) {
                    if (succeed) {
                        // A failed upload leaves the URL unchanged; on success, index 0 is taken
                        // because uploadImage sends a one-file list.
                        backNetUrl = urls!![0]
                        // The callback can arrive after the view is gone; the URL is still stored,
                        // and the button state is refreshed the next time initView runs.
                        if (view == null) return
                        // The timestamp signature gives each load a new cache key, so the newly
                        // uploaded picture is fetched even when Glide already holds an earlier
                        // one.
                        Glide.with(this@IdCardAuthFragment)
                            .load(backNetUrl)
                            .apply(RequestOptions().signature(ObjectKey(System.currentTimeMillis())))
                            .into(requireView().findViewById(R.id.iv_card_back))
                        checkNextBtnEnable()
                    }
                }
            })
        }
        if (!TextUtils.isEmpty(frontPath)) {
            uploadImage(frontPath!!, object : FileUploadManager.OnUploadCompleteListener {
                override fun onUploadComplete(urls: List<String>?, succeed: Boolean) {
                    if (succeed) {
                        frontNetUrl = urls!![0]
                        if (view == null) return
                        Glide.with(this@IdCardAuthFragment)
                            .load(frontNetUrl)
                            .apply(RequestOptions().signature(ObjectKey(System.currentTimeMillis())))
                            .into(requireView().findViewById(R.id.iv_card_front))
                        checkNextBtnEnable()
                    }
                }
            })
        }
    }

    private fun checkNextBtnEnable() {
        // Example: the front is uploaded but the back is still null, so the button is disabled
        // with the grey fill; once both are non-empty it is enabled in the main colour.
        if (TextUtils.isEmpty(frontNetUrl) || TextUtils.isEmpty(backNetUrl)) {
            requireView().findViewById<CustomTextView>(R.id.tv_card_next).isEnabled = false
            requireView().findViewById<CustomTextView>(R.id.tv_card_next).setSolidColor(Color.parseColor("#D0CFD6"))
        } else {
            requireView().findViewById<CustomTextView>(R.id.tv_card_next).isEnabled = true
            requireView().findViewById<CustomTextView>(R.id.tv_card_next).setSolidColor(resources.getColor(R.color.color_main))
        }
    }

    private fun checkOcr() {
        showLoadingDialog()
        // The !! are safe only because the button is enabled after both URLs are non-empty; the
        // loading dialog shown above is hidden in onComplete.
        pend(ApiRealNameAuthClient.checkOcr(frontNetUrl!!, backNetUrl!!, object : ApiRequestCallBack<String>() {
            override fun onSuccess(response: String) {
                //解析结果 true通过
                var data = JSONObject(response).opt("data")
                // Only a JSON Boolean true under "data" passes; a string "true", false, or a
                // missing key all show the failure toast.
                if (data is Boolean && data) {
                    mViewModel?.mCommandLiveData?.value = "next"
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

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled scan, or one with no data, leaves the current images and URLs as they are.
        if (resultCode == Activity.RESULT_OK) {
            data?.run {
                updateUi(this)
            }
        }
    }

    private fun uploadImage(filePath: String, listener: FileUploadManager.OnUploadCompleteListener) {
        val list = ArrayList<String>()
        list.add(filePath)
        FileUploadManager.getInstance().uploadPics(list, listener)
    }
}
