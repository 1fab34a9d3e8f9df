package com.renmera.gallery.model.bean;

import java.io.Serializable;

/**
 * 相册
 */
public class GalleryBean {

    /** 相册里的一项：type 1 图片（url），2 视频（url 为视频地址，videoCoverImg 为封面） */
    public static class AlbumElement implements Serializable {
        private int type;
        private String url;
        private String videoCoverImg;

        public AlbumElement(int type, String url, String videoCoverImg) {
            this.type = type;
            this.url = url;
            this.videoCoverImg = videoCoverImg;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getVideoCoverImg() {
            return videoCoverImg;
        }
    }
}
