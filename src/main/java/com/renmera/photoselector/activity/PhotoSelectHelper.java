package com.renmera.photoselector.activity;

import java.util.List;

/**
 * 选图页（宿主 Activity）实现：选中的图片变化时通知
 */
public interface PhotoSelectHelper {
    void selectNotify(List<String> selectedImages);
}
