package com.renmera.webview.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renmera.webview.config.ConstansWebview;

/**
 * 支付宝签约（代扣）完成后经 lekefitness://alipay_merchant_withhold 回到 App 的中转页：
 * 打开签约前记下的 H5 地址（extras 中的 PAY_OK_TO_H5URL，没有时用 PayCenterBridge 记下的 sPayOkToH5url），然后关闭。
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
            startActivity(new Intent(this, WebviewActivity.class).putExtra(ConstansWebview.URL, url));
        }
        finish();
    }
}
