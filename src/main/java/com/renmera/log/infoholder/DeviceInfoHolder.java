package com.renmera.log.infoholder;

import android.os.Build;

/**
 * 日志里附带的设备信息。
 */
public class DeviceInfoHolder {

    private static final DeviceInfoHolder INSTANCE = new DeviceInfoHolder();

    /** 机型，如 "Pixel 6" */
    public final String model = Build.MODEL;
    /** 系统版本，如 "13" */
    public final String osVersion = Build.VERSION.RELEASE;

    public static DeviceInfoHolder getInstance() {
        return INSTANCE;
    }
}
