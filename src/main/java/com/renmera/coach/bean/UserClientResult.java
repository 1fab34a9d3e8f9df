package com.renmera.coach.bean;

import com.renmera.net.model.CommonResponse;

/**
 * 账号当前在线的推送 clientId。
 */
public class UserClientResult extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String client;

        public String getClient() {
            return client;
        }
    }
}
