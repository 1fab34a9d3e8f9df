package com.renmera.fileuploader.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 文件上传：逐个把本地文件以 multipart 字段 "file" 传到上传地址（init 设置，随环境配置），
 * 回复 JSON 的 data（字符串，或带 url 的对象）是文件的网络地址。结果在主线程回调。
 */
public class FileUploadManager {

    public interface OnUploadCompleteListener {
        /**
         * @param urls    与传入顺序一致的网络地址；失败时为 null
         * @param succeed 全部上传成功
         */
        void onUploadComplete(List<String> urls, boolean succeed);
    }

    private static final FileUploadManager INSTANCE = new FileUploadManager();

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile String uploadUrl;

    public static FileUploadManager getInstance() {
        return INSTANCE;
    }

    public void init(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public void uploadPics(final List<String> paths, final OnUploadCompleteListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> urls = uploadAll(paths);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onUploadComplete(urls, urls != null);
                        }
                    }
                });
            }
        }, "file-upload").start();
    }

    /** 任一文件失败返回 null */
    List<String> uploadAll(List<String> paths) {
        String url = uploadUrl;
        if (TextUtils.isEmpty(url) || paths == null || paths.isEmpty()) {
            return null;
        }
        List<String> result = new ArrayList<>();
        for (String path : paths) {
            File file = new File(path);
            if (!file.isFile()) {
                return null;
            }
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                    .build();
            try (Response response = client.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    return null;
                }
                JSONObject json = new JSONObject(response.body().string());
                Object data = json.opt("data");
                String fileUrl = data instanceof JSONObject ? ((JSONObject) data).optString("url") : json.optString("data");
                if (TextUtils.isEmpty(fileUrl)) {
                    return null;
                }
                result.add(fileUrl);
            } catch (Exception e) {
                return null;
            }
        }
        return result;
    }
}
