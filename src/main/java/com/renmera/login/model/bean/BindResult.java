package com.renmera.login.model.bean;

import com.renmera.net.model.CommonResponse;

/**
 * 账号绑定信息（bindInfo）：手机号、微信/支付宝是否已绑、是否设过密码（1 已设置）、实名状态（0 未实名、1 已实名、2 已过期）。
 */
public class BindResult extends CommonResponse {

    private BindData data;

    public BindData getData() {
        return data;
    }

    public static class BindData {
        private String phone;
        private boolean isBund_wx;
        private boolean isBund_ali;
        private int isSetPassword;
        private int mobileAuthStatus;

        public String getPhone() {
            return phone;
        }

        public boolean isBund_wx() {
            return isBund_wx;
        }

        public boolean isBund_ali() {
            return isBund_ali;
        }

        public int getIsSetPassword() {
            return isSetPassword;
        }

        public int getMobileAuthStatus() {
            return mobileAuthStatus;
        }
    }
}
