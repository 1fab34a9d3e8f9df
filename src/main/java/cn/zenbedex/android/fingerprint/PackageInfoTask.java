package cn.zenbedex.android.fingerprint;

import android.content.Context;

import cn.zenbedex.android.shell.inter.InvokeHandler;

/**
 * 查询宿主自身的 PackageInfo (FingerprintManager.reportAppVersion 经 SafeInvoker 调用).
 */
final class PackageInfoTask implements InvokeHandler {
    private final FingerprintManager manager;
    private final Context context;

    PackageInfoTask(FingerprintManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public Object invoke() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
