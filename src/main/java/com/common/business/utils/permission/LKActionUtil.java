package com.common.business.utils.permission;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.renmera.sdk.common.utils.ToastUtil;

import java.io.IOException;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 需要存储权限的操作：把网络图片保存到系统相册。
 */
public class LKActionUtil {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * 下载图片并写入相册（Pictures 目录），完成后提示结果。
     */
    public static void savePic(final Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        final Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            ToastUtil.showShort("图片保存失败");
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                toast(activity, "图片保存失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean saved = false;
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) {
                        saved = insertImage(activity.getContentResolver(), body.bytes());
                    }
                } catch (IOException | RuntimeException e) {
                    saved = false;
                }
                toast(activity, saved ? "图片已保存到相册" : "图片保存失败");
            }
        });
    }

    private static boolean insertImage(ContentResolver resolver, byte[] data) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null) {
                resolver.delete(uri, null, null);
                return false;
            }
            out.write(data);
        }
        return true;
    }

    private static void toast(Activity activity, final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShort(msg);
            }
        });
    }
}
