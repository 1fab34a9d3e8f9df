// Stand-in for the Telescope APM host's shared background thread (com.ali.telescope).
package com.ali.telescope.internal.thread;

import android.os.Handler;
import android.os.HandlerThread;

public final class BackgroundThread {
    private static Handler handler;

    public static synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("telescope-background");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}
