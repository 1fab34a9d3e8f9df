/*
 * Names the three cache policies an image load can be given.
 */
package com.renmera.renmera_fast_image;

public enum FastImageCacheControl {
    IMMUTABLE,
    WEB,
    CACHE_ONLY
}
