// Stand-in for NetEase Yidun liveness detection's AliveDetector (com.netease.nis.alivedetected), not
// served by Maven Central. There is no camera or detector here: a started detection sees no face and
// times out after the set time (onOverTime), unless a run gives the setting "netease.alive.token"
// (a Java system property), which is then reported as a passed detection with that token (onPassed).
package com.netease.nis.alivedetected;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

public class AliveDetector {

    public static final String SETTING_TOKEN = "netease.alive.token";

    private static final AliveDetector INSTANCE = new AliveDetector();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable overTime = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onOverTime();
            }
        }
    };
    private DetectedListener listener;
    private View preview;
    private long timeOut = 30_000;

    public static AliveDetector getInstance() {
        return INSTANCE;
    }

    public void init(Context context, View cameraPreview, String businessId) {
        preview = cameraPreview;
    }

    public void setDetectedListener(DetectedListener listener) {
        this.listener = listener;
    }

    public void setTimeOut(long millis) {
        timeOut = millis;
    }

    public void startDetect() {
        if (listener == null) {
            return;
        }
        if (preview == null) {
            listener.onError(-1, "detector not initialised", null);
            return;
        }
        String token = System.getProperty(SETTING_TOKEN);
        if (!TextUtils.isEmpty(token)) {
            listener.onPassed(true, token);
            return;
        }
        handler.removeCallbacks(overTime);
        handler.postDelayed(overTime, timeOut);
    }

    public void stopDetect() {
        handler.removeCallbacks(overTime);
    }

    public void destroy() {
        stopDetect();
        listener = null;
        preview = null;
    }
}
