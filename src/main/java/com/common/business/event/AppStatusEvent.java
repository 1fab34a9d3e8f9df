package com.common.business.event;

/**
 * 应用前后台切换事件。
 */
public class AppStatusEvent {

    /** 应用回到前台 */
    public static class AppForegroundEvent {
    }

    /** 应用退到后台 */
    public static class AppBackgroundEvent {
    }
}
