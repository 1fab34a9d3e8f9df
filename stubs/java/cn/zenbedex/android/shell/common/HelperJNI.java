// Stand-in for the device-risk SDK's native helper library, which can't be had here: no native
// code is loaded, so every entry point answers null ("not ready") and the SDK's callers take
// their own fallback and offline paths.
package cn.zenbedex.android.shell.common;

public final class HelperJNI {
    private HelperJNI() {}

    public static Object KKkkKK₭Kk₭₭k(int op, Object[] args) {
        return null;
    }

    public static Object call(int op, Object[] args) {
        return null;
    }

    public static Object invoke(int op, Object[] args) {
        return null;
    }
}
