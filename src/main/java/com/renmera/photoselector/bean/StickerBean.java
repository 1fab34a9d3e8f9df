package com.renmera.photoselector.bean;

/**
 * 一张贴纸
 */
public class StickerBean {
    public String imageUrl;
}
