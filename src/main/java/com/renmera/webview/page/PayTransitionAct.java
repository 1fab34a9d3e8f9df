package com.renmera.webview.page;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.business.router.UrlRouter;
import com.renmera.webview.config.ConstansWebview;

/**
 * 支付宝签约代扣回到 App 的中转页（lekefitness://alipay_merchant_withhold）：
 * 打开签约完成后的 H5（Intent 里的 PAY_OK_TO_H5URL，或 JS 桥记下的 sPayOkToH5url），然后关闭。
 */
public class PayTransitionAct extends Activity {

    public static String sPayOkToH5url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(ConstansWebview.PAY_OK_TO_H5URL);
        if (TextUtils.isEmpty(url)) {
            url = sPayOkToH5url;
        }
        sPayOkToH5url = null;
        if (!TextUtils.isEmpty(url)) {
            new UrlRouter(this).router(url);
        }
        finish();
    }
}
