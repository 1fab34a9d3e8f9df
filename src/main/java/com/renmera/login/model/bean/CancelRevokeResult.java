package com.renmera.login.model.bean;

import com.renmera.net.model.CommonResponse;

/**
 * 撤销注销申请的结果：data.result 为 "true" 时撤销成功。
 */
public class CancelRevokeResult extends CommonResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String result;

        public String getResult() {
            return result;
        }
    }
}
