/*
 * Draws a view-sized white mask with a transparent circular window and a thin ring around it, as
 * the backdrop of a face-capture screen. Each size change rebuilds two bitmaps. The mask is filled
 * white and the ring is stroked on it. A black filled circle is then drawn on a second bitmap and
 * composited onto the mask with DST_OUT, which clears the window. draw only copies the finished
 * mask, so no shape work is done per frame.
 */
package com.renmera.renmera_secure_business.realnameauth

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.renmera.sdk.common.utils.DisplayUtil

class FaceOverlayView : View {
    /**
     * Last size from onSizeChanged; buildShape sizes both bitmaps from these.
     */
    private var w = 0
    private var h = 0

    /**
     * 白色背景透明区域对应的圆半径
     */
    private val circleRadius = DisplayUtil.dip2px(130).toFloat()

    /**
     * 白色背景透明区域边框对应的圆半径
     */
    private val ringBorderRadius = DisplayUtil.dip2px(139).toFloat()

    /**
     * 混合模式：下层只显示上层非图形区域
     */
    private val MODE_DST_OUT = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

    /**
     * 绘制一张背景图，作为露脸界面的背景
     */
    private var mMaskBitmap: Bitmap? = null
    private var mLightBitmap: Bitmap? = null
    private var mPaint: Paint? = null
    private var borderPaint: Paint? = null

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        this.w = w
        this.h = h
        buildShape()
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        mPaint = Paint()
        borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        borderPaint?.style = Paint.Style.STROKE
        borderPaint?.strokeWidth = DisplayUtil.dip2px(4).toFloat()
        borderPaint?.color = Color.parseColor("#20FF5A20")
        borderPaint?.isAntiAlias = true
    }

    private fun buildShape() {
        val cx = (w / 2).toFloat()
        // The window centre is at half the width and at 45dp plus the radius, so its top edge is
        // always 45dp below the view's top; with the 130dp radius the centre lands at 175dp.
        val cy = DisplayUtil.dip2px(45).toFloat() + circleRadius
        // 创建一个mMaskBitmap
        recycleBitmap(mMaskBitmap)
        // The previous bitmaps are recycled before they are replaced, so repeated size changes
        // free the old pixel memory.
        mMaskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val maskCanvas = Canvas(mMaskBitmap!!)
        maskCanvas.drawColor(Color.WHITE)
        // 绘制透明圆外的边框效果
        drawRingBorder(maskCanvas, cx, cy)
        // DST_OUT keeps mask pixels only where the source is transparent, so the opaque black
        // circle erases a hole of circleRadius, while the ring at 139dp lies outside the 130dp
        // hole and survives.
        mPaint?.xfermode = MODE_DST_OUT
        recycleBitmap(mLightBitmap)
        mLightBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val lightCanvas = Canvas(mLightBitmap!!)
        val lightPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        lightPaint.isDither = true
        lightPaint.isAntiAlias = true
        lightPaint.color = Color.BLACK
        lightCanvas.drawCircle(cx, cy, circleRadius, lightPaint)
        maskCanvas.drawBitmap(mLightBitmap!!, 0f, 0f, mPaint)
    }

    /**
     * 绘制空心圆环边框
     */
    private fun drawRingBorder(canvas: Canvas, cx: Float, cy: Float) {
        val rect = RectF(
            cx - ringBorderRadius,
            cy - ringBorderRadius,
            cx + ringBorderRadius,
            cy + ringBorderRadius
        )
        // A full 360° arc with useCenter false strokes a complete circle inside the bounding
        // square.
        canvas.drawArc(rect, 0f, 360f, false, borderPaint!!)
    }

    override fun draw(canvas: Canvas) {
        // The mask stays null until the first size change, so nothing extra is drawn before then;
        // it is painted before super.draw, so the view's own background and content land on top of
        // it.
        mMaskBitmap?.let {
            canvas.drawBitmap(it, 0f, 0f, null)
        }
        super.draw(canvas)
    }

    private fun recycleBitmap(bitmap: Bitmap?) {
        if (bitmap != null && !bitmap.isRecycled) {
            bitmap.recycle()
            System.gc()
        }
    }
}
