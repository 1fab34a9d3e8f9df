// Stand-in for NetEase Yidun OCR's OcrScanView (com.netease.nis.ocr), not served by Maven Central:
// the camera preview area of an ID-card scan. With no camera here it is a plain dark frame that
// holds the page's own overlay views.
package com.netease.nis.ocr;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class OcrScanView extends FrameLayout {

    public OcrScanView(Context context) {
        this(context, null);
    }

    public OcrScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }
}
