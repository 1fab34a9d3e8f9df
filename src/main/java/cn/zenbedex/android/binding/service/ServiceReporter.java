package cn.zenbedex.android.binding.service;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Getters may return null. In the binders shown, they do until a connection is made.
 */
public interface ServiceReporter {

    String getDeviceId();

    String getLog();

    String getServiceId();

    String getServiceName();

    String getTag();

    String getVersion();

    boolean isAvailable();

    void start(ScheduledThreadPoolExecutor scheduledThreadPoolExecutor);
}
