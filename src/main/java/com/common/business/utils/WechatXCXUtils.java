package com.common.business.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.renmera.sdk.common.utils.ToastUtil;

/**
 * 打开微信小程序：使用微信的 URL Scheme（weixin://dl/business/?appid=...&path=...）。
 */
public class WechatXCXUtils {

    public static void gotoWechat(Activity activity, String appId, String path) {
        if (!FuncUtils.isWXAppInstalled(activity)) {
            ToastUtil.showShort("未安装微信");
            return;
        }
        Uri.Builder builder = Uri.parse("weixin://dl/business/").buildUpon().appendQueryParameter("appid", appId);
        if (path != null) {
            builder.appendQueryParameter("path", path);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showShort("未安装微信");
        }
    }
}
