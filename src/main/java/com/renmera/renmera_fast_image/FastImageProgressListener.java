/*
 * Receives byte progress for an image URL and supplies a reporting granularity percentage.
 */
package com.renmera.renmera_fast_image;

public interface FastImageProgressListener {
    void onProgress(String imageUrl, long bytesRead, long totalBytes);
    float getGranularityPercentage();
}
