package com.renmera.codepush;

import android.content.Context;
import android.text.TextUtils;

import com.renmera.sdk.common.config.SdkConfig;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * RN 热更新包下载：把 data.file7zUrl 指向的包下载到 files/codepush/pending/bundle.7z，
 * 包信息写在同目录的 info.json，下次启动 RN 时换上。
 */
public class LKCodePush {

    private static final LKCodePush INSTANCE = new LKCodePush();

    public static LKCodePush getInstance() {
        return INSTANCE;
    }

    static File codePushDir(Context context) {
        return new File(context.getFilesDir(), "codepush");
    }

    static File pendingPackage(Context context) {
        return new File(new File(codePushDir(context), "pending"), "bundle.7z");
    }

    /**
     * 在后台线程下载，结果也在该线程回调。
     *
     * @param mandatory 记录在包信息里：是否强制更新
     * @param fromScan  记录在包信息里：是否扫码下载的调试包
     */
    public void downloadPackage(final JSONObject data, final boolean mandatory, final boolean fromScan,
                                final CodePushUpdateManager.CodePushUpdateListener listener) {
        final String url = data == null ? null : data.optString("file7zUrl");
        if (TextUtils.isEmpty(url)) {
            listener.onFailed("下载地址为空");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File target = pendingPackage(SdkConfig.getApplicationContext());
                try {
                    download(url, target);
                    String info = new JSONObject().put("mandatory", mandatory).put("fromScan", fromScan)
                            .put("url", url).toString();
                    try (OutputStream out = new FileOutputStream(new File(target.getParentFile(), "info.json"))) {
                        out.write(info.getBytes("UTF-8"));
                    }
                    listener.onSuccess();
                } catch (Exception e) {
                    target.delete();
                    listener.onFailed("下载失败：" + e.getMessage());
                }
            }
        }, "codepush-download").start();
    }

    private static void download(String url, File target) throws Exception {
        target.getParentFile().mkdirs();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
