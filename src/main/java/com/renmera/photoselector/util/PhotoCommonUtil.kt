package com.renmera.photoselector.util

import android.content.res.Resources
import android.graphics.BitmapFactory

/**
 * 图片预览尺寸：按屏幕等比缩小，不放大
 */
object PhotoCommonUtil {
    fun previewSize(path: String): IntArray {
        val metrics = Resources.getSystem().displayMetrics
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return intArrayOf(metrics.widthPixels, metrics.heightPixels)
        }
        val scale = minOf(1f, metrics.widthPixels.toFloat() / options.outWidth, metrics.heightPixels.toFloat() / options.outHeight)
        return intArrayOf(maxOf(1, (options.outWidth * scale).toInt()), maxOf(1, (options.outHeight * scale).toInt()))
    }
}
