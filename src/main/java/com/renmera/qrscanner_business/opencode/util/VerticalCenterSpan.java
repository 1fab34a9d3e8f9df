package com.renmera.qrscanner_business.opencode.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * 以给定字号（px）绘制所覆盖的文字，并与整行竖直居中（按钮里的图标字）。
 */
public class VerticalCenterSpan extends ReplacementSpan {

    private final int textSizePx;

    public VerticalCenterSpan(int textSizePx) {
        this.textSizePx = textSizePx;
    }

    private Paint sizedPaint(Paint paint) {
        Paint p = new Paint(paint);
        p.setTextSize(textSizePx);
        return p;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) sizedPaint(paint).measureText(text, start, end);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Paint p = sizedPaint(paint);
        Paint.FontMetricsInt fm = p.getFontMetricsInt();
        // 行的中线减去文字自身中线
        float baseline = (top + bottom) / 2f - (fm.descent + fm.ascent) / 2f;
        canvas.drawText(text, start, end, x, baseline, p);
    }
}
