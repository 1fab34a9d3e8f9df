/*
 * Shows an enlarged QR code built from the "qrcode_str" extra and keeps it current while open.
 * onCreate sets the entry animation, registers with the bus, blocks screenshots, raises brightness
 * and draws the first bitmap; a missing extra closes the screen instead. Later OpenCodeEvent posts
 * redraw the code through onEvent until onDestroy unregisters. Tapping the code closes the screen.
 */
package com.renmera.qrscanner_business.opencode

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.app.SharedElementCallback
import com.common.business.base.AbsActivity
import com.renmera.qrscanner.zxing.action.QRCodeGenerate
import com.renmera.qrscanner_business.R
import com.renmera.qrscanner_business.opencode.event.OpenCodeEvent
import com.renmera.sdk.common.independent.otto.BusProvider
import kotlinx.android.synthetic.main.activity_code_expand_show.*
import org.greenrobot.eventbus.Subscribe

class CodeExpandShowActivity : AbsActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_code_expand_show
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        showContentView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAnimationIn()
        // Paired with the unregister in onDestroy, so onEvent only receives posts while this
        // activity is alive.
        BusProvider.getInstance().register(this)
        // FLAG_SECURE keeps the displayed code out of screenshots and screen recordings.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        // 提高屏幕亮度
        changeAppBrightness(this, 1f)
        val extras = intent.extras
        if (extras != null && extras.containsKey("qrcode_str")) {
            val qrcode_str = extras.getString("qrcode_str")
            customeiamge_qrcode_main_img.setImageBitmap(QRCodeGenerate.generateQRCode(qrcode_str))
        } else {
            finish()
        }
        customeiamge_qrcode_main_img.setOnClickListener {
            finish()
        }
    }

    /**
     * Every posted type reaches this method, but only OpenCodeEvent is handled: a new bitmap is
     * generated from its qrSerialString, so the screen follows the newest code.
     */
    @Subscribe
    fun onEvent(event: Any) {
        when (event) {
            is OpenCodeEvent -> {
                val openDoorCodeStr = event.qrSerialString
                customeiamge_qrcode_main_img!!.setImageBitmap(QRCodeGenerate.generateQRCode(openDoorCodeStr))
            }
        }
    }

    /**
     * Values outside (0, 1] become BRIGHTNESS_OVERRIDE_NONE, which hands control back to the
     * system setting; onCreate passes 1f, the brightest override.
     */
    fun changeAppBrightness(activity: Activity, brightness: Float) {
        val window = activity.window
        val lp = window.attributes
        lp.screenBrightness = if (brightness <= 0 || brightness > 1) WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE else brightness
        window.attributes = lp
    }

    private fun setAnimationIn() {
        // From Lollipop on, the image gets its transition name once the shared element transition
        // ends; older versions use a fade animation pair instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.setEnterSharedElementCallback(object : SharedElementCallback() {
                override fun onSharedElementEnd(sharedElementNames: MutableList<String>?, sharedElements: MutableList<View>?, sharedElementSnapshots: MutableList<View>?) {
                    customeiamge_qrcode_main_img.setTransitionName("qrcode_scene")
                }
            })
        } else {
            // 淡入淡出效果
            overridePendingTransition(R.anim.alpha_in_400, R.anim.alpha_out_400)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        BusProvider.getInstance().unregister(this)
    }
}
