package cn.zenbedex.android.fingerprint;

/**
 * 上传一份采集结果 (无网时登记网络监听), 结束后通知 listener.
 */
final class ReceiverRegistrarTask implements Runnable {
    private final FingerprintManager manager;
    private final byte[] payload;
    private final FingerprintManager.CompletionListener listener;

    ReceiverRegistrarTask(FingerprintManager manager, byte[] payload, FingerprintManager.CompletionListener listener) {
        this.manager = manager;
        this.payload = payload;
        this.listener = listener;
    }

    @Override
    public void run() {
        FingerprintManager.uploadPayload(manager, payload);
        if (listener != null) {
            listener.onComplete();
        }
    }
}
