package com.renmera.renmera_fast_image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.react.uimanager.ViewManager;


/**
 * JS 组件 FastImageView 背后的原生 ImageView：按 source 的 uri 和 cache（immutable / web / cacheOnly）用 Glide 加载。
 */
public class FastImageViewManager extends ViewManager<ImageView> {

    @Override
    public String getName() {
        return "FastImageView";
    }

    public ImageView createViewInstance(Context context) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }

    /** cache 为空或不认识时按 immutable（有缓存就用缓存） */
    public void setSource(ImageView view, String uri, String cache) {
        if (uri == null || uri.isEmpty()) {
            Glide.with(view).clear(view);
            view.setImageDrawable(null);
            return;
        }
        RequestBuilder<?> request = Glide.with(view).load(uri);
        switch (cacheControl(cache)) {
            case WEB:
                request = request.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
                break;
            case CACHE_ONLY:
                request = request.onlyRetrieveFromCache(true);
                break;
            default:
                break;
        }
        request.into(view);
    }

    static FastImageCacheControl cacheControl(String cache) {
        if ("web".equals(cache)) {
            return FastImageCacheControl.WEB;
        }
        return "cacheOnly".equals(cache) ? FastImageCacheControl.CACHE_ONLY : FastImageCacheControl.IMMUTABLE;
    }
}
