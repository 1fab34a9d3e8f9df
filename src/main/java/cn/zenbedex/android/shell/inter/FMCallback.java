package cn.zenbedex.android.shell.inter;

/**
 * Receives the fingerprint result of FingerprintManager.requestFingerprint / getFingerprint: the
 * device id string, or the degraded/error description when none could be had.
 */
public interface FMCallback {
    void onEvent(String result);
}
