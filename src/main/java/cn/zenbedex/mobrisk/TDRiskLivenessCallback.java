package cn.zenbedex.mobrisk;

/**
 * 活体检测结果回调。
 */
public interface TDRiskLivenessCallback {

    void onSuccess(String result);

    void onError(String code, String message, String sequenceId);
}
