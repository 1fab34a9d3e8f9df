package com.renmera.photoselector.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

/**
 * 贴纸分类列表（MotionAlbumApi.getClassPasterList）
 */
public class StickerResponse extends CommonResponse {
    public List<Data> data;

    public static class Data {
        public String typeName;
        public List<StickerBean> images;
    }
}
