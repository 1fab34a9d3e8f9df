// Stand-in for GSYVideoPlayer's GSYVideoType (com.shuyu.gsyvideoplayer.utils): the process-wide
// render and scaling choices for players created afterwards.
package com.shuyu.gsyvideoplayer.utils;

public final class GSYVideoType {

    private static volatile int renderType;
    private static volatile int showType;

    private GSYVideoType() {
    }

    public static void setRenderType(int type) {
        renderType = type;
    }

    public static void setShowType(int type) {
        showType = type;
    }
}
