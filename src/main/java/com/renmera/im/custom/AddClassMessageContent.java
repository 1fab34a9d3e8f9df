package com.renmera.im.custom;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.model.MessageContent;

/**
 * 自定义消息"加课"卡片：标题、图片、按钮文字和按钮跳转地址；消息体为 JSON
 */
public class AddClassMessageContent extends MessageContent {

    private String title;
    private String button;
    private String imageUri;
    private String jumpUrl;

    public AddClassMessageContent(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            title = json.optString("title");
            button = json.optString("button");
            imageUri = json.optString("imageUri");
            jumpUrl = json.optString("jumpUrl");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getTitle() {
        return title;
    }

    public String getButton() {
        return button;
    }

    public String getImageUri() {
        return imageUri;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
