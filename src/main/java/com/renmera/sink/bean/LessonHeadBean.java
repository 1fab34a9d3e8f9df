package com.renmera.sink.bean;

/**
 * 头部轮播的一页：type 1 视频（封面 videoImgUrl、地址 videoUrl），0 图片（imgUrl）。
 */
public class LessonHeadBean {

    private final String imgUrl;
    private final String videoImgUrl;
    private final String videoUrl;
    private final int type;

    public LessonHeadBean(String imgUrl, String videoImgUrl, String videoUrl, int type) {
        this.imgUrl = imgUrl;
        this.videoImgUrl = videoImgUrl;
        this.videoUrl = videoUrl;
        this.type = type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getVideoImgUrl() {
        return videoImgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getType() {
        return type;
    }
}
