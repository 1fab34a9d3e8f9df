package com.renmera.coach.bean;

import com.renmera.net.model.CommonResponse;

/**
 * Maps only baseInfo.identity. The nested CoachInfoBean shares its simple name with
 * com.renmera.coach.bean.CoachInfoBean, so check which one an import resolves to.
 */
public class CoachInfoResponse extends CommonResponse {

    public CoachInfoBean data;

    public CoachInfoBean getData() {
        return data;
    }

    public void setData(CoachInfoBean data) {
        this.data = data;
    }

    public static class CoachInfoBean {
        private BaseInfo baseInfo;

        public BaseInfo getBaseInfo() {
            return baseInfo;
        }

        public void setBaseInfo(BaseInfo baseInfo) {
            this.baseInfo = baseInfo;
        }

    }

    public static class BaseInfo {

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public String getIdentity() {
            return identity;
        }

        private String identity;

    }
}
