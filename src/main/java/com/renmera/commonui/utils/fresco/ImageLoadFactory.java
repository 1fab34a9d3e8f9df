package com.renmera.commonui.utils.fresco;

import com.renmera.commonui.utils.image.GlideImage;
import com.renmera.commonui.utils.image.IImage;

/**
 * 取当前的图片加载实现（原先是 Fresco，现在用 Glide）。
 */
public class ImageLoadFactory {

    private static final IImage LOAD = new GlideImage();

    public static IImage getLoad() {
        return LOAD;
    }
}
