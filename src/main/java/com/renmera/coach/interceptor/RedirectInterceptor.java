/*
 * ARouter interceptor that turns the QR scanner routes into a direct launch of
 * QRCodeScannerActivity from the top active activity. It then interrupts the route, so the routed
 * target itself is never opened. Any other path continues unchanged.
 */
package com.renmera.coach.interceptor;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.renmera.qrscanner.QRCodeScannerActivity;
import com.renmera.sdk.common.manager.AppManager;
import com.renmera.sdk.common.utils.LogUtils;

public class RedirectInterceptor implements IInterceptor {
    public static final String TAG = "RedirectInterceptor";
public Context mContext = null;
    @Override
    public void process(Postcard postcard, InterceptorCallback callback)
    {
        // Both scanner paths get the same handling. The route is dropped when there is no
        // foreground activity; otherwise the scanner starts with the arguments false and -1.
        if (postcard.getPath().equals("/qrcode/scanner"))
        {
            Activity activity = AppManager.getAppManager().getTopActiveActivity();
            if (activity == null) {
                callback.onInterrupt(null);
                return;
            }
            LogUtils.e(TAG, " ============ /platform/qrcode");
            QRCodeScannerActivity.goToQrCodeScanner(activity, false, -1);
            callback.onInterrupt(null);

        }
        else if (postcard.getPath().equals("/scanner/qrcode")) {
            Activity activity = AppManager.getAppManager().getTopActiveActivity();
            if (activity == null) {
                callback.onInterrupt(null);
                return;
            }
            LogUtils.e(TAG, " ============ /scanner/qrcode");
            QRCodeScannerActivity.goToQrCodeScanner(activity, false, -1);
            callback.onInterrupt(null);
        }
        else
        {
            // Logged for every route other than the two scanner paths that reaches this
            // interceptor.
            LogUtils.e(TAG, " ============ 进行了拦截处理！没拦截到");
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context)
    {
        this.mContext = context;
        LogUtils.e(TAG, "============rpc中的 " + TAG + " 拦截器初始化了");
    }
}
