// Stand-in for the image-captcha library's entry (cn.zenbedex.captchalib), a web captcha run by the
// vendor's remote service, which is neither served by Maven Central nor reachable here. verify()
// shows a plain dialog on the activity and reports onReady. It never solves by itself: only when the
// user taps "验证" does it ask the service, whose answer a run gives as the Java system property
// "captcha.token" (the token the service would return); without it the tap answers onFailed.
// With tapToClose a tap outside closes the dialog.
package cn.zenbedex.captchalib;

import android.app.Activity;
import android.app.AlertDialog;

public class TDBindCaptcha {

    public static final String SETTING_TOKEN = "captcha.token";
    /** onFailed code when the captcha service cannot be reached */
    public static final int ERROR_NO_SERVICE = -1;

    private final Activity activity;
    private final CaptchaConfig config;
    private final FMCaptchaCallBack callBack;

    private TDBindCaptcha(Activity activity, CaptchaConfig config, FMCaptchaCallBack callBack) {
        this.activity = activity;
        this.config = config;
        this.callBack = callBack;
    }

    public static TDBindCaptcha init(Activity activity, CaptchaConfig config, FMCaptchaCallBack callBack) {
        return new TDBindCaptcha(activity, config, callBack);
    }

    public void verify() {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("安全验证")
                .setPositiveButton("验证", (d, which) -> answer())
                .create();
        dialog.setCanceledOnTouchOutside(config.tapToClose);
        dialog.show();
        callBack.onReady();
    }

    private void answer() {
        String token = System.getProperty(SETTING_TOKEN);
        if (token != null) {
            callBack.onSuccess(token);
        } else {
            callBack.onFailed(ERROR_NO_SERVICE, "captcha service unreachable");
        }
    }
}
