// Stand-in for RichAuth one-tap login's RichLogUtil (com.rich.oauth.util): logging.
package com.rich.oauth.util;

import android.util.Log;

public final class RichLogUtil {

    private static final String TAG = "RichAuth";

    private RichLogUtil() {
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
