package cn.zenbedex.mobrisk;

/**
 * 风控 SDK 的错误码回调。
 */
public interface TDErrorCodeCallback {

    void onResult(int code, String message);
}
