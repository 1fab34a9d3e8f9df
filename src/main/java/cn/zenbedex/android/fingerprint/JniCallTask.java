package cn.zenbedex.android.fingerprint;

import cn.zenbedex.android.shell.common.HelperJNI;

/**
 * 把服务端给出的主机, 端口与结果 id 交给原生层 (原生库不可用时无效果).
 */
final class JniCallTask implements Runnable {
    private static final int OP_CONNECT = 22;

    private final FingerprintManager manager;
    private final String host;
    private final int port;
    private final String resultId;

    JniCallTask(FingerprintManager manager, String host, int port, String resultId) {
        this.manager = manager;
        this.host = host;
        this.port = port;
        this.resultId = resultId;
    }

    @Override
    public void run() {
        try {
            HelperJNI.KKkkKK₭Kk₭₭k(OP_CONNECT, new Object[]{host, port, resultId});
        } catch (Throwable ignored) {
        }
    }
}
