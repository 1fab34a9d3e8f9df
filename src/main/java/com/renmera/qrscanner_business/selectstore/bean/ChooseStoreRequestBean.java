package com.renmera.qrscanner_business.selectstore.bean;

/**
 * 选择“我的门店”（UserStoreService.chooseStore）的请求体。
 */
public class ChooseStoreRequestBean {

    private String userId;
    private RequestDataBean requestData;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRequestData(RequestDataBean requestData) {
        this.requestData = requestData;
    }

    public static class RequestDataBean {
        /** 门店 id */
        private String id;
        private String cityId;

        public void setId(String id) {
            this.id = id;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }
    }
}
