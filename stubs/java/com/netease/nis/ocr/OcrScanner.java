// Stand-in for NetEase Yidun OCR's OcrScanner (com.netease.nis.ocr), not served by Maven Central.
// There is no camera or recognizer here: a started scan finds no card and times out after the
// set time (onOverTime), unless a run gives the setting "netease.ocr.picture" (a Java system
// property naming a picture file), which is then reported as the cropped card (onSuccess).
package com.netease.nis.ocr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class OcrScanner {

    public static final String SETTING_PICTURE = "netease.ocr.picture";

    private static final OcrScanner INSTANCE = new OcrScanner();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable overTime = new Runnable() {
        @Override
        public void run() {
            scanning = false;
            if (listener != null) {
                listener.onOverTime();
            }
        }
    };
    private OcrCropListener listener;
    private OcrScanView scanView;
    private int scanType;
    private long timeOut = 30_000;
    private boolean scanning;

    public static OcrScanner getInstance() {
        return INSTANCE;
    }

    public void init(Context context, OcrScanView view, String businessId) {
        scanView = view;
    }

    /** 0: the national-emblem side of the card, 1: the portrait side. */
    public void setScanType(int type) {
        scanType = type;
    }

    public void setCropListener(OcrCropListener listener) {
        this.listener = listener;
    }

    public void setTimeOut(long millis) {
        timeOut = millis;
    }

    public void start() {
        if (scanning || listener == null) {
            return;
        }
        if (scanView == null) {
            listener.onError(-1, "scanner not initialised");
            return;
        }
        String picture = System.getProperty(SETTING_PICTURE);
        if (!TextUtils.isEmpty(picture)) {
            listener.onSuccess(picture);
            return;
        }
        scanning = true;
        handler.postDelayed(overTime, timeOut);
    }

    public void stop() {
        scanning = false;
        handler.removeCallbacks(overTime);
    }

    public void destroy() {
        stop();
        listener = null;
        scanView = null;
    }
}
