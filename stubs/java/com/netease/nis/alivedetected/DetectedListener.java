// Stand-in for NetEase Yidun liveness detection's DetectedListener (com.netease.nis.alivedetected):
// the outcome of a detection (passed with a token to verify on the server, error, time-out).
package com.netease.nis.alivedetected;

public interface DetectedListener {

    void onPassed(boolean isPassed, String token);

    void onError(int code, String msg, String token);

    void onOverTime();
}
