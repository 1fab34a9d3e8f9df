package com.renmera.commonui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renmera.commonui.R;

/**
 * 图片容器：里面一个 id 为 iv_image 的 ImageView（充满容器，centerCrop），
 * 网络图片由 ImageLoadFactory.getLoad() 加载进去。XML 的 android:src 作为初始图片。
 */
public class CustomImageView extends FrameLayout {

    private final ImageView imageView;

    public CustomImageView(Context context) {
        this(context, null);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setId(R.id.iv_image);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomImageView);
        Drawable src = a.getDrawable(R.styleable.CustomImageView_android_src);
        a.recycle();
        if (src != null) {
            imageView.setImageDrawable(src);
        }
    }

    public ImageView getImageView() {
        return imageView;
    }
}
