package cn.zenbedex.mobrisk;

/**
 * 验证码结果回调（CaptchaCallbackHandler 把验证码库的回调转到这里）。
 */
public interface TDRiskCaptchaCallback {

    /** 验证码已就绪 */
    void onReady();

    /** 验证通过，token 交给业务服务端校验 */
    void onSuccess(String token);

    /** 验证失败或出错 */
    void onFailed(int code, String message);
}
