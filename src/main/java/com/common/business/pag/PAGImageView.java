package com.common.business.pag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 显示图片素材的控件：优先读本地文件，没有时下载网络地址。
 * PAG 动画需要原生渲染库，这里不播放 .pag 素材（解码不出位图时保持空白）。
 */
public class PAGImageView extends AppCompatImageView {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private int pagScaleMode;
    private String currentSource;

    public PAGImageView(Context context) {
        super(context);
    }

    public PAGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PAGImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageViewScaleType(ScaleType scaleType) {
        setScaleType(scaleType);
    }

    /**
     * PAG 动画的缩放模式（0 不缩放、1 拉伸、2 等比完整显示、3 等比裁剪），只对 PAG 素材生效。
     */
    public void setPAGViewScaleMode(int mode) {
        pagScaleMode = mode;
    }

    /**
     * @param path 本地文件路径，文件存在时直接显示
     * @param url  本地文件不存在时下载的地址
     */
    public void setData(String path, String url) {
        setImageDrawable(null);
        if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
            currentSource = path;
            setImageBitmap(BitmapFactory.decodeFile(path));
            return;
        }
        currentSource = url;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final String source = url;
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        return;
                    }
                    final Bitmap bitmap = BitmapFactory.decodeStream(body.byteStream());
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (source.equals(currentSource)) {
                                setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            }
        });
    }
}
