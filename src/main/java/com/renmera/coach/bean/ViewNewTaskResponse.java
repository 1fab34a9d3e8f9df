package com.renmera.coach.bean;

import com.renmera.net.model.CommonResponse;

/**
 * 新任务标记为已查看的结果。
 */
public class ViewNewTaskResponse extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean success;

        public boolean isSuccess() {
            return success;
        }
    }
}
