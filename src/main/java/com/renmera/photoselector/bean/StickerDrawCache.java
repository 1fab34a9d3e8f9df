package com.renmera.photoselector.bean;

import com.renmera.photoselector.view.LKStickerPlayView;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴纸编辑页关闭时留下的贴纸，下次打开时恢复
 */
public class StickerDrawCache {
    private static final StickerDrawCache INSTANCE = new StickerDrawCache();

    public final List<LKStickerPlayView.ImageGroup> stickerImageGroupList = new ArrayList<>();

    public static StickerDrawCache getInstance() {
        return INSTANCE;
    }
}
