/*
 * Reports the device model and the OS release string prefixed with "Android ", both read from
 * android.os.Build.
 */
package com.renmera.qrscanner_business.opencode.util;

import android.os.Build;

public class DeviceUtil {
    public static String getPhoneOs(){
        return Build.MODEL;
    }

    public static String getAndroidVersion(){
        return "Android " + Build.VERSION.RELEASE;
    }
}
