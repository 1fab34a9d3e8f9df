package com.renmera.coach.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

/**
 * 通知消息分页列表。
 */
public class InformResult extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<Inform> list;

        public List<Inform> getList() {
            return list;
        }
    }

    public static class Inform {
        private long id;
        private String title;
        private String content;
        /** 发送时间，秒 */
        private long ctime;
        private String extUrl;
        private String sendType;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public long getCtime() {
            return ctime;
        }

        public String getExtUrl() {
            return extUrl;
        }

        public String getSendType() {
            return sendType;
        }
    }
}
