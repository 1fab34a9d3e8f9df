// Stand-in for GSYVideoPlayer's Debuger (com.shuyu.gsyvideoplayer.utils), not served by Maven
// Central: error logging.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public final class Debuger {

    private Debuger() {
    }

    public static void printfError(String message) {
        Log.e("GSYVideoPlayer", String.valueOf(message));
    }
}
