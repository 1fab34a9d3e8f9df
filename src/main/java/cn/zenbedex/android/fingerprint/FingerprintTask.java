package cn.zenbedex.android.fingerprint;

import android.content.Context;

import cn.zenbedex.android.collect.reporter.TokenStore;
import cn.zenbedex.android.shell.inter.FMCallback;

/**
 * Runs one fingerprint request. Busy is set before either path is taken, and nothing in this class
 * ever clears it again.
 */
final class FingerprintTask implements Runnable {

    /**
     * 持有忙状态与缓存状态的管理对象.
     */
    private FingerprintManager config;
    private Context context;
    private FMCallback callback;

    FingerprintTask(FingerprintManager config, Context context, FMCallback callback) {
        this.config = config;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // 标记 SDK 处于忙状态.
        FingerprintManager.awaitReadyLong(config, true);

        // 使用缓存并且存在可用的缓存时, 通过回调函数 notifyCached 把缓存值传递
        if (FingerprintManager.sNativeReady && config.started) {
            FingerprintManager.fetchFingerprint(config, context, callback);
            return;
        }

        // 实时获取, 然后通过回调函数 notifyResult 把值传递
        String token = TokenStore.getToken();


        // Reached only when caching is off or no cache is available.
        FingerprintManager.deliverResult(config, token, callback);
    }
}
