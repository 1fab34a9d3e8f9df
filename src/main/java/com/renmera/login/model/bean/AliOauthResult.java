package com.renmera.login.model.bean;

import com.renmera.net.model.CommonResponse;

/**
 * 支付宝授权参数（getAliOauth2）：auth_str 交给支付宝 SDK 的 authV2，target_id 随登录请求带回。
 */
public class AliOauthResult extends CommonResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String auth_str;
        private String target_id;

        public String getAuth_str() {
            return auth_str;
        }

        public String getTarget_id() {
            return target_id;
        }
    }
}
