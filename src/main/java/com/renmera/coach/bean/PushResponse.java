package com.renmera.coach.bean;

/**
 * 个推透传消息体，如 {"msgid":"1","title":"…","content":"…","message_type":"1","send_type":"26","ext":""}。
 */
public class PushResponse {

    private String msgid;
    private String message_type;
    private String send_type;
    private String title;
    private String content;
    private String ext;

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getMessage_type() {
        return message_type;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    public String getSend_type() {
        return send_type;
    }

    public void setSend_type(String send_type) {
        this.send_type = send_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
