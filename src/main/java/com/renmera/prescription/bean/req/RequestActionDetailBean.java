package com.renmera.prescription.bean.req;

import com.renmera.net.model.CommonRequest;

/**
 * 查询动作详情的请求体 {userId, requestData{actionId}}。
 */
public class RequestActionDetailBean extends CommonRequest<RequestActionDetailBean.RequestDataBean> {

    public static class RequestDataBean {
        private String actionId;

        public String getActionId() {
            return actionId;
        }

        public void setActionId(String actionId) {
            this.actionId = actionId;
        }
    }
}
