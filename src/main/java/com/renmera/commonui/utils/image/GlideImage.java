package com.renmera.commonui.utils.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.renmera.commonui.view.CustomImageView;

/**
 * 用 Glide 加载到 CustomImageView 里的 ImageView。圆角图默认圆角 4dp。
 */
public class GlideImage implements IImage {

    private static final int DEFAULT_ROUND_DP = 4;

    @Override
    public void loadImage(CustomImageView view, String url, int placeholder, int error) {
        RequestOptions options = new RequestOptions();
        if (placeholder != 0) {
            options = options.placeholder(placeholder);
        }
        if (error != 0) {
            options = options.error(error);
        }
        load(view, url, options, false);
    }

    @Override
    public void loadImageFadeAway(CustomImageView view, String url) {
        load(view, url, new RequestOptions(), true);
    }

    @Override
    public void loadLocalImage(CustomImageView view, int resId) {
        view.getImageView().setImageResource(resId);
    }

    @Override
    public void loadCircleImage(CustomImageView view, String url) {
        loadCircleImage(view, url, 0);
    }

    @Override
    public void loadCircleImage(CustomImageView view, String url, int placeholder) {
        RequestOptions options = RequestOptions.circleCropTransform();
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        load(view, url, options, false);
    }

    @Override
    public void loadRoundImage(CustomImageView view, String url) {
        loadRoundImage(view, url, 0);
    }

    @Override
    public void loadRoundImage(CustomImageView view, String url, int placeholder) {
        float density = view.getResources().getDisplayMetrics().density;
        loadRoundImage(view, url, (int) (DEFAULT_ROUND_DP * density), placeholder);
    }

    @Override
    public void loadRoundImage(CustomImageView view, String url, int radius, int placeholder) {
        RequestOptions options = radius > 0
                ? new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius))
                : new RequestOptions().centerCrop();
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        load(view, url, options, false);
    }

    private static void load(CustomImageView view, String url, RequestOptions options, boolean fade) {
        if (view == null) {
            return;
        }
        ImageView target = view.getImageView();
        if (fade) {
            Glide.with(target).load(url).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(target);
        } else {
            Glide.with(target).load(url).apply(options).into(target);
        }
    }
}
