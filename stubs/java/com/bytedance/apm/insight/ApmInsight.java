// Stand-in for Volcano Engine APM Insight's performance monitor (com.bytedance.apm.insight), not
// served by Maven Central. It keeps the configuration it is started with; nothing is monitored or
// reported.
package com.bytedance.apm.insight;

import android.app.Application;

public class ApmInsight {

    private static final ApmInsight INSTANCE = new ApmInsight();

    private volatile ApmInsightInitConfig config;

    public static ApmInsight getInstance() {
        return INSTANCE;
    }

    public void init(Application application, ApmInsightInitConfig config) {
        this.config = config;
    }
}
