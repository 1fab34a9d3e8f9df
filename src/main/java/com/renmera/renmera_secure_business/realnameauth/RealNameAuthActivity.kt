/*
 * Runs a multi-step real-name authentication screen: the scene code from the intent is sent to the
 * server, and the returned list of unfinished node codes is mapped through stepMap into an ordered
 * stepList that always ends with the result step. A guide panel is shown first; once the protocol
 * box is checked, the step at currentIndex is shown in the content container. Each "next" command
 * from the view model moves currentIndex forward and refreshes the numbered navigation bar.
 * afterCreate must create the view model before observing it, and the step list exists only after
 * the server answers.
 */
package com.renmera.renmera_secure_business.realnameauth

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.common.business.base.AbsTitleActivity
import com.common.business.router.UrlRouter
import com.renmera.commonui.view.CustomTextView
import com.renmera.renmera_secure_business.realnameauth.bean.GetAuthProcessResult
import com.renmera.net.ApiRequestCallBack
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.risk.R
import com.renmera.sdk.common.utils.ToastUtil

import okhttp3.Request

/**
 * @description: 实名认证
 */
class RealNameAuthActivity : AbsTitleActivity() {
    /**
     * Last server answer; the start button treats a null node list here, including before any
     * answer arrives, as already authenticated.
     */
    var processResultData: GetAuthProcessResult.Data? = null
    /**
     * Position in stepList of the step on screen; reset to 0 whenever the step list is rebuilt.
     */
    var currentIndex = 0
    /**
     * Maps server node codes to step objects; codes not present here are dropped when the list is
     * built.
     */
    val stepMap: HashMap<String, StepImpl> = HashMap()
    var stepList: ArrayList<StepImpl> = ArrayList()
    var sceneCode: String? = null
    var sceneName: String? = null

    init {
        stepMap["mobileNode"] = MobileAuthFragment.MobileAuthStep()
        stepMap["ocrNode"] = IdCardAuthFragment.IdCardAuthStep()
        stepMap["livePersonNode"] = FaceBodyAuthFragment.FaceBodyAuthStep()
        stepMap["authResultNode"] = AuthResultFragment.AuthResultAuthStep()
    }

    /**
     * Rebuilds stepList in server order, skipping unknown codes, and then appends the result step.
     * For example, ["ocrNode", "x", "livePersonNode"] gives the id card step, the face step and
     * the result step, three in all. A null list leaves the old steps and the navigation bar
     * untouched.
     */
    private fun getStepList(stepCodeList: List<String>?) {
        if(stepCodeList == null) {
            return
        }
        stepList.clear()
        stepCodeList.forEach {
            val step = stepMap[it]
            step ?: return@forEach

            stepList.add(step)
        }
        stepList.add(stepMap["authResultNode"]!!)
        initStepNavigation()
    }

    var mViewModel: RealNameAuthViewModel? = null
    override fun getContentViewId(): Int = R.layout.secure_bss_activity_real_name_auth

    override fun afterCreate(savedInstanceState: Bundle?) {
        sceneCode = intent?.getStringExtra("sceneCode")
        sceneName = intent?.getStringExtra("sceneName")

        // Without an intent extra, the flow falls back to this default process code.
        if(sceneCode == null) {
            sceneCode = "mobileAuthProcess"
        }
        mViewModel =
            ViewModelProvider(this).get(RealNameAuthViewModel::class.java)
        mTopLayout.setTitle("实名认证")
        initListener()
        initView()
        getAuthProcess(sceneCode, sceneName)

    }

    private fun initListener() {
        // "next" is ignored on the last step, so with three steps and currentIndex 2 nothing
        // changes.
        mViewModel?.mCommandLiveData?.observe(this, object : Observer<String> {
            override fun onChanged(command: String) {
                when (command) {
                    "next" -> {
                        if (currentIndex < stepList.size - 1) {
                            currentIndex++
                            changeStep(findStep(currentIndex))
                        }
                    }
                }
            }
        })
    }

    private fun initView() {
        findViewById<LinearLayout>(R.id.layout_guide).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layout_real_name_auth).visibility = View.GONE

        // Both checks must pass before the guide is swapped for the step area; a null node list
        // produces the already-authenticated toast.
        findViewById<CustomTextView>(R.id.tv_to_real_name).setOnClickListener {
            if (processResultData?.notCompleteProcessNodeList == null) {
                ToastUtil.showShort("已完成过实名认证，无需重复认证")
                return@setOnClickListener
            }
            if (!findViewById<CheckBox>(R.id.cb_agree_protocol).isChecked) {
                ToastUtil.showShort("请先阅读并同意《示例实名认证协议》")
                return@setOnClickListener
            }
            findViewById<LinearLayout>(R.id.layout_guide).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_real_name_auth).visibility = View.VISIBLE
            changeStep(findStep(currentIndex))
        }
        initTipView()

    }

    private fun initTipView() {
        // ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
        findViewById<TextView>(R.id.tv_agreement).movementMethod = LinkMovementMethod.getInstance()
        val spannableString = SpannableString("同意《示例实名认证协议》和《个人信息授权声明》")

        // Offsets 2 to 12 cover the first bracketed title, from the opening 《 at index 2 through
        // the closing 》 at index 11. Offsets 13 to 23 cover the second title, which ends the
        // 23-character string.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                UrlRouter(this@RealNameAuthActivity).router("https://h5.example/support/protocolDetail?id=1928")
            }
        }, 2, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Paints the same range in the main color with the underline turned off.
        spannableString.setSpan(object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.color_main)
                ds.isUnderlineText = false
            }
        }, 2, 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                UrlRouter(this@RealNameAuthActivity).router("https://h5.example/support/protocolDetail?id=1925")
            }
        }, 13, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannableString.setSpan(object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.color_main)
                ds.isUnderlineText = false
            }
        }, 13, 23, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        findViewById<TextView>(R.id.tv_agreement).text = spannableString
    }


    /**
     * A null process code sends no request. A success without data still shows the content view,
     * but leaves the steps unbuilt. A server error shows the page error view, and a network
     * failure shows the net error view.
     */
    fun getAuthProcess(processName: String?, sceneName: String?) {
        if (processName == null) {
            return
        }
        pend(
            ApiRealNameAuthClient.getAuthProcess(
                processName,
                sceneName,
                object : ApiRequestCallBack<GetAuthProcessResult>() {
                    override fun onSuccess(response: GetAuthProcessResult) {
                        processResultData = response.data
                        processResultData?.let {
                            initStepData(it)
                        }
                        showContentView()
                    }

                    override fun onError(netModel: ApiResponse?) {
                        super.onError(netModel)
                        showPageErrorView()
                    }

                    override fun onFailure(
                        apiRequest: ApiRequest?,
                        callback: ApiRequestCallBack<*>?,
                        request: Request?
                    ) {
                        super.onFailure(apiRequest, callback, request)
                        showNetErrorView()
                    }
                })
        )
    }

    /**
     * Retries with the same scene values taken in afterCreate.
     */
    override fun onNetReload(v: View?) {
        super.onNetReload(v)
        getAuthProcess(sceneCode, sceneName)
    }

    private fun initStepData(data: GetAuthProcessResult.Data) {
        // Reset first so currentIndex points into the new list.
        currentIndex = 0
        getStepList(data.notCompleteProcessNodeList)
        // Existing prompt text from the layout stays unless the server sends a non-empty one.
        if (!TextUtils.isEmpty(data.promptText)) {
            findViewById<TextView>(R.id.tv_prompt)?.setText(data.promptText)
        }
    }

    /**
     * Expects index to be within stepList.
     */
    private fun findStep(index: Int): StepImpl {
        return stepList[index]
    }

    private fun changeStep(step: StepImpl) {
        // Puts the step's page into the content container, then recolors the navigation bar for
        // currentIndex.
        step.showPage(R.id.layout_step_content, supportFragmentManager)
        updateStepNavigation()
    }

    /**
     * Builds one number-and-title view plus one connector view per step from the item template.
     * Each step keeps references to them for later recoloring.
     */
    private fun initStepNavigation() {
        findViewById<LinearLayout>(R.id.layout_step_nav).removeAllViews()

        stepList.forEachIndexed { index, step ->
            val itemView: ViewGroup = LayoutInflater.from(this).inflate(
                R.layout.secure_bss_step_component_item,
                findViewById<LinearLayout>(R.id.layout_step_nav), false
            ) as ViewGroup
            step.layout_step = itemView.getChildAt(0)
            step.v_help_step = itemView.getChildAt(1)
            // The two children must be detached from the inflated parent, because a view that
            // still has a parent cannot be added to the navigation bar.
            itemView.removeAllViews()

            findViewById<LinearLayout>(R.id.layout_step_nav).addView(step.layout_step)
            findViewById<LinearLayout>(R.id.layout_step_nav).addView(step.v_help_step)

            // Step numbers shown to the user start at 1.
            step.layout_step?.findViewById<TextView>(R.id.tv_step_number)?.text = (index + 1).toString()
            step.layout_step?.findViewById<TextView>(R.id.tv_step_title)?.text = step.getStepTitle()

            // Only the last step's connector is hidden, so no connector trails after the final
            // item.
            if (index == stepList.size - 1) {
                step.v_help_step?.visibility = View.GONE
            } else {
                step.v_help_step?.visibility = View.VISIBLE
            }

        }
        updateStepNavigation()
    }

    /**
     * Number badges use the main color up to and including the current step, and a fixed color
     * after it. Only the current title gets the main color. With three steps and currentIndex 1,
     * badges 0 and 1 are colored and only title 1 is highlighted.
     */
    private fun updateStepNavigation() {
        stepList.forEachIndexed { index, step ->
            val tv_number = step.layout_step?.findViewById<CustomTextView>(R.id.tv_step_number)
            val tv_title = step.layout_step?.findViewById<TextView>(R.id.tv_step_title)
            if (index <= currentIndex) {
                tv_number?.setSolidColor(ContextCompat.getColor(this, R.color.color_main))
            } else {
                tv_number?.setSolidColor(Color.parseColor("#D0CFD5"))
            }

            if (index != currentIndex) {
                tv_title?.setTextColor(Color.parseColor("#ABA7B6"))
            } else {
                tv_title?.setTextColor(ContextCompat.getColor(this, R.color.color_main))
            }
        }
    }

}
