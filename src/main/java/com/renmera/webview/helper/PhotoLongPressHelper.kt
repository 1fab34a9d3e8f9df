/*
 * Shows a bottom dialog for a long-pressed web image that offers to save it, to decode a QR code
 * from it, or both. handleH5LongPressPhoto builds the dialog for the requested type and stores the
 * URL, the type and the listener in fields. The shared click handler reads those fields later.
 * Saving waits for storage permission. Decoding starts CodeReaderTask, which downloads the image
 * off the main thread, decodes it and passes the text, or null, to the listener.
 */
package com.renmera.webview.helper

import android.app.Activity
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.common.business.permission.LKPermissionConstant
import com.common.business.permission.LkPermissionManager
import com.common.business.photoselector.helper.RGBLuminanceSource
import com.common.business.utils.permission.LKActionUtil
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.NotFoundException
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.renmera.commonui.R
import com.renmera.commonui.view4.CustomBottomListDialog
import com.renmera.sdk.common.utils.LogUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.net.HttpURLConnection
import java.net.URL
import java.util.Hashtable

/**
 * @Description 长按图片操作类
 *
 */
class PhotoLongPressHelper(var mContext: Activity) {

    companion object {
        private const val TAG = "PhotoUtils"
    }

    private var imagePopupWindow: CustomBottomListDialog? = null
    /**
     * Uses !! on the dialog, so it relies on handleH5LongPressPhoto having built one before any
     * click.
     */
    private val imagesOnClick = View.OnClickListener { v ->
        Tracker.onClick(v)
        imagePopupWindow!!.dismiss()
        // With type 1 the first row is the decode action, so only types 2 and 3 save from it.
        if (v.id == R.id.tv_popup0 && popupType != 1) {
            LkPermissionManager.requestPermission(
                mContext,
                object : LkPermissionManager.PermissionResultCallBack {
                    override fun onPermissionGranted() {
                        LKActionUtil.savePic(mContext, imageUrl)
                    }

                    override fun onPermissionDenied() {
                    }
                },
                *LKPermissionConstant.STORAGE
            )
        }
        // Example: for type 2 the first row only saves, because neither condition here holds. For
        // type 3 the second row decodes, and for type 1 the first row does.
        if ((v.id == R.id.tv_popup1 || popupType == 1 && v.id == R.id.tv_popup0) && mOnQRCodeReaderListener != null) {
            CodeReaderTask(imageUrl, mOnQRCodeReaderListener!!).execute()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
    private var imageUrl: String? = null
    private var popupType = 3
    private var mOnQRCodeReaderListener: OnQRCodeReaderListener? = null

    /**
     * @param onQRCodeReaderListener  会回调解析的网址，也可能为空
     */
    fun handleH5LongPressPhoto(imgUrl: String?, onQRCodeReaderListener: OnQRCodeReaderListener?) {
        handleH5LongPressPhoto(imgUrl, 3, onQRCodeReaderListener)
    }


    /**
     * 设置type是1.只识别二维码，2.只保存图片， 3.都有
     *
     * @param onQRCodeReaderListener 会回调解析的网址，也可能为空
     */
    fun handleH5LongPressPhoto(imgUrl: String?, type: Int, onQRCodeReaderListener: OnQRCodeReaderListener?) {
        // Types 1 and 2 get a one-row dialog. Any other value, not just 3, gets the two-row
        // dialog.
        when (type) {
            1 -> {
                imagePopupWindow = CustomBottomListDialog(mContext, imagesOnClick, 1).apply {
                    setPopup0Text("识别二维码")
                }
            }
            2 -> {
                imagePopupWindow = CustomBottomListDialog(mContext, imagesOnClick, 1).apply {
                    setPopup0Text("保存到手机")
                }

            }
            else -> {
                imagePopupWindow = CustomBottomListDialog(mContext, imagesOnClick, 2).apply {
                    setPopup0Text("保存到手机")
                }
                imagePopupWindow?.setPopup1Text("识别二维码")
            }
        }
        // The click handler reads these fields only when a row is tapped, after show returns.
        imageUrl = imgUrl
        popupType = type
        imagePopupWindow?.show()
        mOnQRCodeReaderListener = onQRCodeReaderListener
    }

    /**
     * 图片二维码解析类
     */
    inner class CodeReaderTask(private val imageUrl: String?, private val mOnQRCodeReaderListener: OnQRCodeReaderListener) : AsyncTask<Void, Void, String>() {
        /**
         * Returns text only for an HTTP 200 answer with a QR code found. Any other status, no code
         * found, or an exception while connecting or reading yields null.
         */
        override fun doInBackground(vararg unused: Void): String? {
            var conn: HttpURLConnection? = null
            try {
                conn = URL(imageUrl).openConnection() as HttpURLConnection
                // Sets a 5000 ms connect timeout; no read timeout is set.
                conn.connectTimeout = 5000
                conn.doInput = true
                conn.connect()
                if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                    val bitmap = BitmapFactory.decodeStream(conn.inputStream)
                    val hints = Hashtable<DecodeHintType, Any>()
                    hints[DecodeHintType.CHARACTER_SET] = "utf-8"
                    val source = RGBLuminanceSource(bitmap)
                    // Converts luminance to the black-and-white bitmap that QRCodeReader reads.
                    val twoDBitmap = BinaryBitmap(HybridBinarizer(source))
                    val reader = QRCodeReader()
                    val readerResult: Result?
                    readerResult = try {
                        reader.decode(twoDBitmap, hints)
                    } catch (e: NotFoundException) {
                        e.printStackTrace()
                        return null
                    }
                    return readerResult?.text
                }
            } catch (ex: Exception) {
                LogUtils.e("PhotoAssist", "出错了" + ex.message)
                ex.printStackTrace()
            } finally {
                if (conn != null) {
                    conn.disconnect()
                }
            }
            return null
        }

        override fun onPostExecute(router: String?) {
            super.onPostExecute(router)
            // Runs on the main thread and calls the listener even when the result is null.
            mOnQRCodeReaderListener.finishQRCodeReader(router)
        }


    }

    interface OnQRCodeReaderListener {
        fun finishQRCodeReader(router: String?)
    }

}
