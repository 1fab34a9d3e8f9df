package com.common.business.bean.user;

import java.io.Serializable;

/**
 * 支付宝登录返回的另一种读法：只取 data.need_fill_alipay（是否需要补全信息）。
 */
public class UserInfoResultCompat implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private boolean need_fill_alipay;

        public boolean isNeed_fill_alipay() {
            return need_fill_alipay;
        }
    }
}
