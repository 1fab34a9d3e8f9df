/*
 * Shows the account-cancellation page and switches it between two states held in isActive. In the
 * active state, ticking the agreement checkbox lets the submit button open
 * AccountSecureInputCaptureActivity. In the pending state, the agreement and submit area are
 * hidden and a countdown and a revoke button appear. Every onResume queries the server, and a
 * status of "1" moves the page to pending and starts countDownTimer from the remaining time. A
 * successful revoke and the end of the countdown both post UnRegisterCancelEvent on the shared
 * bus.
 */
package com.renmera.login.secure

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.applog.tracker.Tracker
import com.common.business.base.BaseActivity
import com.common.business.dialog.CustomDialog
import com.common.business.router.UrlRouter
import com.renmera.commonui.view.CustomTextView
import com.renmera.login.R
import com.renmera.login.model.UnRegisterCancelEvent
import com.renmera.login.model.bean.CancelRevokeResult
import com.renmera.login.model.bean.UnRegisterInfo
import com.renmera.login.other.ApiClientLogin
import com.renmera.login.utils.LoginTimeUtil
import com.renmera.net.ApiRequestCallBack
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.independent.otto.BusProvider
import com.renmera.sdk.common.utils.ToastUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class AccountSecureMessageActivity : BaseActivity() {


    /**
     * Only one timer runs at a time: startTimer cancels any previous one, a successful revoke
     * cancels and clears it, and onDestroy cancels it so ticks stop writing to a destroyed view.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * True shows the agreement and submit area, false shows the countdown and revoke button;
     * initBottom must be called after each change for the views to follow.
     */
    private var isActive: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_secure_message)
        // 协议
        var agreementText: CharSequence = findViewById<TextView>(R.id.login_account_secure_agreement_txt).text
        findViewById<TextView>(R.id.login_account_secure_agreement_txt).setMovementMethod(LinkMovementMethod.getInstance())
        // Characters 6 up to but not including 16 form the policy link, so the text must be at
        // least 16 characters long or setSpan throws, and the range has to move with any change to
        // the string.
        val ss = SpannableString(agreementText)
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val urlRouter = UrlRouter(this@AccountSecureMessageActivity)
                urlRouter.router("https://h5.app.example/support/protocolDetail?id=1884")
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }
        }, 6, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // This span recolors the same range in the main color and turns underlining off.
        ss.setSpan(object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.color_main)
                ds.isUnderlineText = false
            }
        }, 6, 16, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        findViewById<TextView>(R.id.login_account_secure_agreement_txt).text = ss
        findViewById<TextView>(R.id.login_account_secure_agreement_txt).isSelected = true

        // The button starts in the not-agreed state whatever the checkbox shows; only a later
        // change of the checkbox calls btnSetState again.
        btnSetState(false)

        var checkBox = findViewById<CheckBox>(R.id.login_exit_phone_check_box)
        checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            Tracker.onCheckedChanged(buttonView, isChecked)
            btnSetState(isChecked)
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }

        initBottom()
        findViewById<CustomTextView>(R.id.login_account_secure_resume).setOnClickListener(this)
        findViewById<CustomTextView>(R.id.login_account_secure_cancel).setOnClickListener(this)
    }


    /**
     * 设置 btn 状态
     */
    private fun btnSetState(isCanClick: Boolean) {
        // The button is never disabled: each call replaces its click listener. When checked, it
        // opens the captcha screen; when unchecked, it only shows a toast asking the user to
        // accept the policy. The fill color is set to red or grey to match.
        if (isCanClick) {
            findViewById<CustomTextView>(R.id.login_account_secure_btn).setOnClickListener {
                Tracker.onClick(it)
                //提交申请
                val intent = Intent()
                intent.setClass(this@AccountSecureMessageActivity, AccountSecureInputCaptureActivity::class.java)
                startActivity(intent)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            findViewById<CustomTextView>(R.id.login_account_secure_btn).setSolidColor(resources.getColor(R.color.text_color_red))

        } else {
            findViewById<CustomTextView>(R.id.login_account_secure_btn).setSolidColor(resources.getColor(R.color.line_grey))
            findViewById<CustomTextView>(R.id.login_account_secure_btn).setOnClickListener {
                Tracker.onClick(it)
                ToastUtil.showLong("请先阅读并同意《示例用户隐私政策》")
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

    }


    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            //取消注销
            R.id.login_account_secure_cancel -> {
                finish()
            }
            //撤销申请
            R.id.login_account_secure_resume -> {
                resumeAccountDialog()
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    //撤销账号的dialog
    private fun resumeAccountDialog() {
        // The revoke request is sent only from the confirm listener; closing the dialog any other
        // way does nothing.
        val dialog = CustomDialog(this, 0)
        dialog.show()
        dialog.setContent("确认要撤销申请吗？")
        dialog.setConfirmListener { _, _ ->
            userCancelRevoke()
        }
    }

    //撤销注销申请
    private fun userCancelRevoke() {
        pend(ApiClientLogin.userCancelRevoke(object : ApiRequestCallBack<CancelRevokeResult>() {
            override fun onSuccess(response: CancelRevokeResult?) {
                // Success is the string "true" in data.result; any other value, or a null
                // response, shows the server message and leaves the page pending.
                if ("true" == response?.data?.result) {
                    countDownTimer?.cancel()
                    countDownTimer = null
                    // Before returning to the active state, the timer is stopped and cleared so no
                    // later tick or onFinish writes to the hidden time view.
                    isActive = true
                    initBottom()
                    ToastUtil.showShort("撤销成功")
                    BusProvider.getInstance().post(UnRegisterCancelEvent())
                } else {
                    ToastUtil.showShort(response?.msg)
                }
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                ToastUtil.showShort(netModel?.msg)
            }

        }))
    }


    override fun onResume() {
        super.onResume()
        queryInfo()
    }

    //查询注销信息
    private fun queryInfo() {
        pend(ApiClientLogin.queryUserCancelInfo(object : ApiRequestCallBack<UnRegisterInfo>() {
            override fun onSuccess(response: UnRegisterInfo?) {
                // Only status "1" switches to pending; any other status leaves the current state
                // as it is.
                if ("1" == response?.data?.status) {
                    isActive = false
                    initBottom()

                    // A missing cancelLeftTime becomes 0, so the timer finishes at once and hides
                    // the time text. The value is read as milliseconds; for example, 90000 gives a
                    // tick about every second for 90 seconds.
                    startTimer(response?.data?.cancelLeftTime ?: 0L)
                }
            }
        }))
    }

    private fun startTimer(time: Long) {
        if (countDownTimer != null) {
            countDownTimer?.cancel()
            countDownTimer = null
        }
        countDownTimer = object : CountDownTimer(time, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // The text is rebuilt on each tick from the remaining milliseconds, between the
                // two fixed phrases.
                findViewById<TextView>(R.id.login_account_secure_time).text = LoginTimeUtil.updateText("账号注销申请将在", millisUntilFinished, "后生效")
            }

            override fun onFinish() {
                // When the countdown ends, only the time text is hidden and isActive stays false;
                // the event is posted for listeners on the bus.
                findViewById<TextView>(R.id.login_account_secure_time).visibility = View.GONE
                BusProvider.getInstance().post(UnRegisterCancelEvent())

            }

        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }


    //是否激活
    private fun initBottom() {
        if (isActive) {
            findViewById<LinearLayout>(R.id.login_account_bottom_normarl).visibility = View.VISIBLE
            findViewById<CheckBox>(R.id.login_exit_phone_check_box).visibility = View.VISIBLE
            findViewById<TextView>(R.id.login_account_secure_agreement_txt).visibility = View.VISIBLE

            findViewById<CustomTextView>(R.id.login_account_secure_resume).visibility = View.GONE
            findViewById<TextView>(R.id.login_account_secure_time).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.login_account_bottom_normarl).visibility = View.GONE
            findViewById<CheckBox>(R.id.login_exit_phone_check_box).visibility = View.GONE
            findViewById<TextView>(R.id.login_account_secure_agreement_txt).visibility = View.GONE

            findViewById<CustomTextView>(R.id.login_account_secure_resume).visibility = View.VISIBLE
            findViewById<TextView>(R.id.login_account_secure_time).visibility = View.VISIBLE
        }
    }


}
