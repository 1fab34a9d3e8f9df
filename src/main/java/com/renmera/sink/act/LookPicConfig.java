/*
 * Router path and extras keys that LookPictureAct reads to get its image list, start position,
 * save permission and video.
 */
package com.renmera.sink.act;

public class LookPicConfig {

    /**
     * Route path string; the keys below name the extras bundle entries.
     */
    public static final String ROUTER_URL = "/common/lookPic";
    public static final String LOOK_IMAGE_LIST = "Look_Image_List";
    public static final String LOOK_IMAGE_LIST_POSITION = "Look_Image_List_Position";
    public static String ALLOW_SAVE_PIC = "allow_save_pic";
    public static final String LOOK_VIDEO_PATH = "Look_Video_Path";
    public static final String VIDEO_HEAD_IMAGE = "Video_Head_Image";
}
