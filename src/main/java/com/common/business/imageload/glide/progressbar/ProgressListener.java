package com.common.business.imageload.glide.progressbar;

/**
 * 图片下载进度，progress 为 0-100。
 */
public interface ProgressListener {
    void onProgress(int progress, boolean isComplete);
}
