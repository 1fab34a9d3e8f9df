/*
 * Runs a full-screen camera page that scans one side of an ID card with the NetEase OcrScanner and
 * returns the cropped picture path to the caller. The "scan_type" extra picks the side, and that
 * choice sets both the labels and the scanner type. The scanner is a singleton bound to ocr_view.
 * It starts 500 ms after setup and again on every resume, stops on pause, and is stopped and
 * destroyed on destroy. A success returns RESULT_OK with the path and finishes; a 30 s timeout
 * opens a dialog whose confirm button closes the page.
 */
package com.renmera.renmera_secure_business.realnameauth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.common.business.base.AbsActivity
import com.common.business.dialog.CustomDialog
import com.renmera.risk.R
import com.renmera.screenadaptation.util.StatusBarFitUtil
import com.renmera.sdk.common.utils.DisplayUtil
import com.renmera.sdk.common.utils.ToastUtil
import com.netease.nis.ocr.OcrCropListener
import com.netease.nis.ocr.OcrScanView
import com.netease.nis.ocr.OcrScanner

class OcrScanActivity : AbsActivity() {
    val TAG = "OCR_SDK"

    override fun getContentViewId(): Int {
        return R.layout.secure_bss_activity_ocr_scan;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 1f is the top of the screenBrightness range; onDestroy sets -1f to hand brightness back
        // to the system setting.
        setWindowBrightness(this, 1f)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        initView()
        initListener()
        showContentView();
    }

    private fun initListener() {

    }

    private fun initView() {
        StatusBarFitUtil.setWindowLightBar(this, false)
        findViewById<ImageView>(R.id.iv_close_page).setOnClickListener {
            finish()
        }
        // Only the exact value "back" selects the back side; a missing extra or any other value
        // falls through to the front.
        val isBackOcr = intent?.getStringExtra("scan_type") == "back"
        if (isBackOcr) {
            OcrScanner.getInstance().setScanType(0)
            findViewById<TextView>(R.id.tv_scan_type).setText("国徽面拍摄")
            findViewById<TextView>(R.id.tv_scan_type_desc).setText("2.将身份证国徽面放入采集框中")
        } else {
            OcrScanner.getInstance().setScanType(1)
            findViewById<TextView>(R.id.tv_scan_type).setText("人像面拍摄")
            findViewById<TextView>(R.id.tv_scan_type_desc).setText("2.将身份证人像面放入采集框中")
        }
        // Moves the mask inside the scanner view so it is centred horizontally, 88 dp from the
        // top, converted to pixels by DisplayUtil.
        val maskView = findViewById<OcrScanView>(R.id.ocr_view).findViewById<ImageView>(R.id.iv_mask)
        val maskViewLP = maskView.layoutParams as FrameLayout.LayoutParams
        maskViewLP.gravity = Gravity.CENTER_HORIZONTAL
        maskViewLP.topMargin = DisplayUtil.dip2px(88)
        maskView.layoutParams = maskViewLP
        OcrScanner.getInstance()
            .init(applicationContext, findViewById(R.id.ocr_view), "YOUR_OCR_BUSINESS_ID")
        OcrScanner.getInstance().setCropListener(object : OcrCropListener {
            override fun onSuccess(picturePath: String?) {
                // The intent is only passed to setResult, never started. The caller reads
                // back_pic_path or frontal_pic_path to learn which side was scanned.
                val intent = Intent(this@OcrScanActivity, RealNameAuthActivity::class.java)
                if (isBackOcr) {
                    intent.putExtra("back_pic_path", picturePath);
                } else {
                    intent.putExtra("frontal_pic_path", picturePath);
                }
                setResult(Activity.RESULT_OK,intent)
                finish()
                Log.e(TAG, "保存的图片路径为$picturePath")
            }

            override fun onError(code: Int, msg: String?) {
                // Errors only toast and log, and the page stays open.
                ToastUtil.showShort(msg)
                Log.e(TAG, "ocr扫描出错，原因:${msg}")
            }

            override fun onOverTime() {
                // Builds the dialog on the main thread, since it creates and shows views.
                runOnUiThread {
                    val dialog = CustomDialog(this@OcrScanActivity, 0)
                    dialog.show()
                    dialog.setTitle("拍摄超时")
                    dialog.setContent("请重试")
                    dialog.showCancelButton(false)
                    dialog.showConfirmButton(true)
                    dialog.setConfirmText("返回")
                    dialog.setConfirmListener(OcrOverTimeConfirmListener(this@OcrScanActivity))
                }
            }
        })
        // 30 * 1000 = 30000 ms.
        OcrScanner.getInstance().setTimeOut((30 * 1000).toLong())
        //start the ocr scanner
        findViewById<OcrScanView>(R.id.ocr_view)?.postDelayed({
            OcrScanner.getInstance().start()
        }, 500)
    }

    override fun onResume() {
        super.onResume()
        // Restarts the scan after the stop in onPause, again with a 500 ms delay posted on the
        // scanner view.
        findViewById<OcrScanView>(R.id.ocr_view)?.postDelayed({
            OcrScanner.getInstance().start()
        }, 500)
    }

    override fun onPause() {
        super.onPause()
        // stop the ocr scanner
        OcrScanner.getInstance().stop()
    }

    override fun onDestroy() {
        // Returns screen brightness to the system setting before the window goes away.
        setWindowBrightness(this, -1f)
        OcrScanner.getInstance().stop()
        // destroy the ocr scanner
        OcrScanner.getInstance().destroy()
        super.onDestroy()
    }

    /**
     * Reads the window attributes, changes the brightness and assigns them back; the window
     * applies the change only when the attributes are set again.
     */
    fun setWindowBrightness(context: Activity, brightness: Float) {
        val window = context.window
        val lp = window.attributes
        lp.screenBrightness = brightness
        window.attributes = lp
    }
}
