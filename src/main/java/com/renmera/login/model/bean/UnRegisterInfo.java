package com.renmera.login.model.bean;

import com.renmera.net.model.CommonResponse;

/**
 * 账号注销信息：status 为 "1" 时已申请注销，cancelLeftTime 为距离注销生效的毫秒数。
 */
public class UnRegisterInfo extends CommonResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String status;
        private long cancelLeftTime;

        public String getStatus() {
            return status;
        }

        public long getCancelLeftTime() {
            return cancelLeftTime;
        }
    }
}
