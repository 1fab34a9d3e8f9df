package cn.zenbedex.android.fingerprint.reporter;

import android.util.Log;

import cn.zenbedex.android.shell.inter.InvokeHandler;

/**
 * 调用可能抛出的系统查询: 异常只按标签记一条日志, 结果为 null.
 */
public final class SafeInvoker {

    public static final String[] TAGS = {"package", "service"};

    private SafeInvoker() {
    }

    public static Object invoke(String tag, InvokeHandler handler) {
        try {
            return handler.invoke();
        } catch (Throwable e) {
            Log.w("SafeInvoker", tag + ": " + e);
            return null;
        }
    }
}
