package cn.zenbedex.android.fingerprint;

/**
 * 在后台线程上传一份采集结果 (FingerprintManager.uploadPayload).
 */
final class UploadTask implements Runnable {
    private final FingerprintManager manager;
    private final byte[] payload;

    UploadTask(FingerprintManager manager, byte[] payload) {
        this.manager = manager;
        this.payload = payload;
    }

    @Override
    public void run() {
        FingerprintManager.uploadPayload(manager, payload);
    }
}
