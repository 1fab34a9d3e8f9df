package com.renmera.commonui.utils.image;

import com.renmera.commonui.view.CustomImageView;

/**
 * 图片加载接口（实现见 GlideImage），由 ImageLoadFactory.getLoad() 取得。
 * placeholder / error 为资源 id，0 表示不设。
 */
public interface IImage {

    /** 网络图片按用途取的尺寸档位（见 SimpleImgLoadUtil.handleUrl） */
    enum OriginSize {
        SMALL(200), NORMAL(480), LARGE(1080);

        /** 最大宽度（px） */
        public final int width;

        OriginSize(int width) {
            this.width = width;
        }
    }

    void loadImage(CustomImageView view, String url, int placeholder, int error);

    /** 淡入显示 */
    void loadImageFadeAway(CustomImageView view, String url);

    void loadLocalImage(CustomImageView view, int resId);

    void loadCircleImage(CustomImageView view, String url);

    void loadCircleImage(CustomImageView view, String url, int placeholder);

    void loadRoundImage(CustomImageView view, String url);

    void loadRoundImage(CustomImageView view, String url, int placeholder);

    void loadRoundImage(CustomImageView view, String url, int radius, int placeholder);
}
