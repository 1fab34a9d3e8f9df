package com.renmera.renmera_fast_image;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * JS 侧 FastImage 的缓存操作：清内存缓存（主线程）、清磁盘缓存（后台线程），完成后 resolve(null)。
 */
public class FastImageViewModule extends ReactContextBaseJavaModule {

    FastImageViewModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "FastImageView";
    }

    @ReactMethod
    public void clearMemoryCache(final Promise promise) {
        final Activity activity = getCurrentActivity();
        Runnable clear = () -> {
            Glide.get(getReactApplicationContext()).clearMemory();
            promise.resolve(null);
        };
        if (activity == null) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(clear);
        } else {
            activity.runOnUiThread(clear);
        }
    }

    @ReactMethod
    public void clearDiskCache(final Promise promise) {
        new Thread(() -> {
            Glide.get(getReactApplicationContext()).clearDiskCache();
            promise.resolve(null);
        }).start();
    }
}
