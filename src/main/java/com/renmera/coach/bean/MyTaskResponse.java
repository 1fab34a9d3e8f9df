package com.renmera.coach.bean;

import com.renmera.net.model.CommonResponse;

/**
 * 新任务查询：num 为新任务数。
 */
public class MyTaskResponse extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private Integer num;

        public Integer getNum() {
            return num;
        }
    }
}
