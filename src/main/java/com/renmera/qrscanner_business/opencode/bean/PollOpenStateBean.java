package com.renmera.qrscanner_business.opencode.bean;

import com.renmera.net.model.CommonResponse;

/**
 * 轮询开门状态：有 data 表示门已打开，带开门的门店。
 */
public class PollOpenStateBean extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String store_id;
        private String store_name;

        public String getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }
    }
}
