package com.renmera.commonui.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.sdk.common.config.SdkConfig;

/**
 * 简单的图片加载（Glide）和 CDN 缩略图地址。
 */
public class SimpleImgLoadUtil {

    public interface BitmapListener {
        void onComplete(Bitmap bitmap);

        void onError();
    }

    public static String handleUrl(IImage.OriginSize size, String url) {
        return handleUrl(size, url, false);
    }

    /**
     * 网络图片地址加上 CDN 缩略参数（七牛 imageView2：按档位限宽，等比缩放），例如
     * SMALL 的 "https://x/a.jpg" 变成 "https://x/a.jpg?imageView2/2/w/200"。
     * 本地路径、content:// 地址、已带参数的地址，以及 original 为 true 时原样返回。
     */
    public static String handleUrl(IImage.OriginSize size, String url, boolean original) {
        if (original || TextUtils.isEmpty(url) || size == null || url.contains("?")
                || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        return url + "?imageView2/2/w/" + size.width;
    }

    /** 下载成位图，结果在主线程回调 */
    public static void loadBitmap(String url, final BitmapListener listener) {
        Glide.with(SdkConfig.getApplicationContext()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                listener.onComplete(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                listener.onError();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /** 本地文件或网络图片 */
    public static void loadImg(ImageView imageView, String path) {
        Glide.with(imageView).load(path).into(imageView);
    }

    public static void loadImgWithRadius(ImageView imageView, String url, int radius) {
        Glide.with(imageView).load(url).transform(new CenterCrop(), new RoundedCorners(Math.max(radius, 1))).into(imageView);
    }

    public static void loadImgwithHolder(ImageView imageView, String url, int placeholder) {
        Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
