/*
 * Shows the user's real-name record and the state of two checks, face (live person) and ID-card
 * OCR. On every resume it fetches the record through ApiRealNameAuthClient. A success stores the
 * data in resultData, shows the content view and lets handleData fill the rows. An error switches
 * to the page-error view, a failure switches to the net-error view, and onNetReload repeats the
 * request. The delete button reads resultData, so it does nothing until a response has arrived.
 * For each check, status codes 1, 0 and 2 set the label, colour, enabled state and click route;
 * any other code leaves that row as the layout defines it.
 */
package com.renmera.renmera_secure_business.realnameauth

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.common.business.base.AbsTitleActivity
import com.common.business.router.RouterHelper
import com.common.business.router.UrlRouter
import com.renmera.abtest.AbTestManager
import com.renmera.commonui.view.CustomTextView
import com.renmera.commonui.view.RoundRelativeLayout
import com.renmera.renmera_secure_business.realnameauth.bean.RealNameAuthInfoResult
import com.renmera.net.ApiRequestCallBack
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.risk.R
import com.renmera.sdk.common.utils.ToastUtil
import okhttp3.Request

/**
 * @description: 实名认证页
 */
class RealNameAuthInfoDetailActivity : AbsTitleActivity() {
    /**
     * Latest data from the info request, read by the delete button. It is null until the first
     * success, and stays null if the response carries no data.
     */
    var resultData: RealNameAuthInfoResult.Data? = null


    override fun getContentViewId(): Int {
        return R.layout.secure_bss_activity_real_name_auth_info_detail
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        initView()
    }

    override fun onResume() {
        super.onResume()
        // The fetch runs here rather than in afterCreate, so the page reloads each time it returns
        // to the foreground, for example after the update-name screen finishes.
        getRealNameAuthInfo()
    }

    private fun initView() {
        mTopLayout?.setTitle("实名认证")
        findViewById<CustomTextView>(R.id.tv_to_delete).setOnClickListener {
            // A tap before any data has arrived is ignored.
            if (null == resultData) return@setOnClickListener
            if (resultData?.canRemove == true) {
                RouterHelper.goRouter(this, "/login/deleteRealNameAuth")
            } else {
                // When removal is not allowed, the prompt the server supplies is shown only if it
                // is non-empty; otherwise the tap has no visible effect.
                if (!TextUtils.isEmpty(resultData?.canNotRemovePromptText)) {
                    ToastUtil.showShort(resultData?.canNotRemovePromptText)
                }
            }
        }

        // The result is compared with true, so anything other than true, including the false
        // default used when the key is absent, hides the face row.
        if (AbTestManager.getAbConfig("Real_name_face_recognition_switch", false) == true) {
            findViewById<RoundRelativeLayout>(R.id.layout_face_body).visibility = View.VISIBLE
        } else { // 关闭
            findViewById<RoundRelativeLayout>(R.id.layout_face_body).visibility = View.GONE
        }
    }

    private fun getRealNameAuthInfo() {
        pend(ApiRealNameAuthClient.getRealNameAuthInfo(object : ApiRequestCallBack<RealNameAuthInfoResult>() {
            override fun onSuccess(response: RealNameAuthInfoResult) {
                resultData = response.data
                // The content view is shown before handleData runs. When data is null, handleData
                // returns at once and the layout keeps its default texts.
                showContentView()
                handleData(response.data)
            }

            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
                // This is a server-side error, as opposed to onFailure below. It shows a page
                // error and leaves resultData as it was.
                showPageErrorView()
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiRequestCallBack<*>, request: Request) {
                super.onFailure(apiRequest, callback, request)
                // Shows the network error view, whose reload action ends in onNetReload.
                showNetErrorView()
            }
        }))
    }

    override fun onNetReload(v: View) {
        super.onNetReload(v)
        getRealNameAuthInfo()
    }

    /**
     * Each row's look and route come from its status code. For example, livePersonStatus 2 gives
     * the expired label in the main colour, and the row, now enabled, routes to the
     * livePersonAuthProcess scene. Status 1 gives the verified label in a fixed colour and
     * disables the row.
     */
    private fun handleData(data: RealNameAuthInfoResult.Data?) {
        if (null == data) return
        findViewById<TextView>(R.id.tv_real_name).text = data?.realName
        findViewById<TextView>(R.id.tv_id_card_number).text = data?.idCardNo
        if (data.livePersonStatus == 1) {
            findViewById<TextView>(R.id.tv_face_body_status).text = "已认证"
            findViewById<TextView>(R.id.tv_face_body_status).setTextColor(Color.parseColor("#534E63"))
            findViewById<RoundRelativeLayout>(R.id.layout_face_body).isEnabled = false
        } else if (data.livePersonStatus == 0) {
            findViewById<TextView>(R.id.tv_face_body_status).text = "去认证"
            findViewById<TextView>(R.id.tv_face_body_status).setTextColor(resources.getColor(R.color.color_main))

            findViewById<RoundRelativeLayout>(R.id.layout_face_body).isEnabled = true
            findViewById<RoundRelativeLayout>(R.id.layout_face_body).setOnClickListener {
                val urlRouter = UrlRouter(this)
                urlRouter.router("lekefitness://app.renmera.com/platform/realNameAuth?sceneCode=livePersonAuthProcess")
            }
        } else if (data.livePersonStatus == 2) {
            findViewById<TextView>(R.id.tv_face_body_status).text = "已过期"
            findViewById<TextView>(R.id.tv_face_body_status).setTextColor(resources.getColor(R.color.color_main))

            findViewById<RoundRelativeLayout>(R.id.layout_face_body).isEnabled = true
            findViewById<RoundRelativeLayout>(R.id.layout_face_body).setOnClickListener {
                val urlRouter = UrlRouter(this)
                urlRouter.router("lekefitness://app.renmera.com/platform/realNameAuth?sceneCode=livePersonAuthProcess")
            }
        }

        // Same mapping as the face row, driven by ocrStatus and routing to the ocrAuthProcess
        // scene.
        if (data.ocrStatus == 1) {
            findViewById<TextView>(R.id.tv_id_card_ocr).text = "已认证"
            findViewById<TextView>(R.id.tv_id_card_ocr).setTextColor(Color.parseColor("#534E63"))
            findViewById<RoundRelativeLayout>(R.id.layout_id_card_ocr).isEnabled = false
        } else if (data.ocrStatus == 0) {
            findViewById<TextView>(R.id.tv_id_card_ocr).text = "去认证"
            findViewById<TextView>(R.id.tv_id_card_ocr).setTextColor(resources.getColor(R.color.color_main))

            findViewById<RoundRelativeLayout>(R.id.layout_id_card_ocr).isEnabled = true
            findViewById<RoundRelativeLayout>(R.id.layout_id_card_ocr).setOnClickListener {
                val urlRouter = UrlRouter(this)
                urlRouter.router("lekefitness://app.renmera.com/platform/realNameAuth?sceneCode=ocrAuthProcess")
            }
        }else if (data.ocrStatus == 2) {
            findViewById<TextView>(R.id.tv_id_card_ocr).text = "已过期"
            findViewById<TextView>(R.id.tv_id_card_ocr).setTextColor(resources.getColor(R.color.color_main))

            findViewById<RoundRelativeLayout>(R.id.layout_id_card_ocr).isEnabled = true
            findViewById<RoundRelativeLayout>(R.id.layout_id_card_ocr).setOnClickListener {
                val urlRouter = UrlRouter(this)
                urlRouter.router("lekefitness://app.renmera.com/platform/realNameAuth?sceneCode=ocrAuthProcess")
            }
        }

        // The listener is set again on every response, so it sends the ID-card number from the
        // latest data to UpdateRealNameActivity.
        findViewById<RoundRelativeLayout>(R.id.layout_update_name).setOnClickListener {
            val intent = Intent(this, UpdateRealNameActivity::class.java)
            intent.putExtra("idCardNo", data.idCardNo)
            startActivity(intent)
        }
    }

}
