package cn.zenbedex.android.shell;

/**
 * SDK 对外入口的静态状态: 宿主可设置的黑盒错误码回调, 参数检查失败时由 ProviderRecord.checkNotEmpty 调用.
 */
public final class FMAgent {

    public static FMGetBlackBoxCodeCallback mFMGetBlackBoxCodeCallback;

    private FMAgent() {
    }

    public interface FMGetBlackBoxCodeCallback {
        void onResult(int code, String message);
    }
}
