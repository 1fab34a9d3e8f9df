// Stand-in for the image-captcha library's result callback (cn.zenbedex.captchalib), not served by
// Maven Central. It has the same three calls (onReady, onSuccess(token), onFailed(code, msg)) as the
// app's own risk wrapper callback, so it takes them from there instead of declaring them again.
package cn.zenbedex.captchalib;

import cn.zenbedex.mobrisk.TDRiskCaptchaCallback;

public interface FMCaptchaCallBack extends TDRiskCaptchaCallback {
}
