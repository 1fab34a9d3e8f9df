/*
 * Writes business log records for two open-door flows: OpenDoorActive for the scan page and
 * OpenDoorPassive for the passive scene, each as an enter record and then a result record. Each
 * enter method stores a start time in a static field, and the matching result method reads that
 * field to compute the duration. So logScanEnter should run before logScanResult, and
 * logPassiveEnter before logPassiveResult. A scene set through setQrCodeScene is attached only to
 * the displayQrCode record.
 */
package com.renmera.qrscanner_business.opencode.log;

import com.renmera.log.LeoLog;
import com.renmera.log.utils.RecordBuilder;

public final class OpenDoorLogHelper {
    /**
     * Static state shared by every caller; while it is null, logPassiveDisplayQrCode writes
     * "unknown" as the scene.
     */
    private static OpenDoorQrCodeScene qrCodeScene;
    /**
     * Start times are never cleared, so a second result without a new enter is measured from the
     * same earlier start.
     */
    private static long mScanBeginTime;
    private static long mPassiveBeginTime;

    public static OpenDoorQrCodeScene getQrCodeScene() {
        return qrCodeScene;
    }

    public static void setQrCodeScene(OpenDoorQrCodeScene qrCodeScene) {
        OpenDoorLogHelper.qrCodeScene = qrCodeScene;
    }

    /**
     * 扫码页面进入
     */
    public static void logScanEnter() {
        mScanBeginTime = System.currentTimeMillis();
        LeoLog.business()
                .element("OpenDoorActive")
                .arg("enter")
                .log();
    }

    /**
     * 扫码结果
     */
    public static void logScanResult(boolean status, int code, String msg) {
        // With no prior enter the start is still 0, so the duration is 0 rather than the time
        // since the epoch; an enter at 1000 ms and a result at 3500 ms give 2500.
        long duration = mScanBeginTime > 0 ? System.currentTimeMillis() - mScanBeginTime : 0;
        LeoLog.business()
                .element("OpenDoorActive")
                .arg("result")
                .appendArgs("status", status ? "success" : "fail")
                .appendArgs("code", code + "")
                .appendArgs("msg", msg)
                .appendArgs("duration", duration + "")
                .log();
    }

    /*
     * 被动场景扫码页面进入
     */
    public static void logPassiveEnter() {
        mPassiveBeginTime = System.currentTimeMillis();
        LeoLog.business()
                .element("OpenDoorPassive")
                .arg("enter")
                .log();
    }

    /**
     * 被动场景扫码结果
     */
    public static void logPassiveResult(boolean status, int code, String msg) {
        long duration = mPassiveBeginTime > 0 ? System.currentTimeMillis() - mPassiveBeginTime : 0;
        LeoLog.business()
                .element("OpenDoorPassive")
                .arg("result")
                .appendArgs("status", status ? "success" : "fail")
                .appendArgs("code", code + "")
                .appendArgs("msg", msg)
                .appendArgs("duration", duration + "")
                .log();
    }

    /**
     * 被动场景显示二维码
     */
    public static void logPassiveDisplayQrCode(boolean status, int code, String msg, long duration) {
        // Unlike the two result methods, this one takes its duration from the caller instead of
        // from a stored start time.
        LeoLog.business()
                .element("OpenDoorPassive")
                .arg("displayQrCode")
                .appendArgs("status", status ? "success" : "fail")
                .appendArgs("code", code + "")
                .appendArgs("msg", msg)
                .appendArgs("duration", duration + "")
                .appendArgs("scene", qrCodeScene != null ? qrCodeScene.desc : "unknown")
                .log();
    }

    /**
     * Each constant carries the lowercase desc string that is written as the scene argument.
     */
    public enum OpenDoorQrCodeScene {
        IBEACON("ibeacon"),
        LOCATION_SINGLE("location_single"),
        LOCATION_MULTI("location_multi"),
        NO_LOCATION("no_location");

        public final String desc;

        OpenDoorQrCodeScene(String desc) {
            this.desc = desc;
        }
    }
}
