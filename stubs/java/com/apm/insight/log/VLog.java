// Stand-in for Volcano Engine APM Insight's VLog (com.apm.insight.log): the log recorder. Here it
// keeps only its retention time; nothing is uploaded.
package com.apm.insight.log;

import android.app.Application;

public class VLog {

    private static volatile int maxAgeSeconds;

    private VLog() {
    }

    public static void init(Application application, int maxAgeSeconds) {
        VLog.maxAgeSeconds = maxAgeSeconds;
    }
}
