package com.renmera.renmera_pay_center.bean;

/**
 * 支付请求体（v2/order/payment）
 */
public class PayRequest {
    private String orderNo;
    private boolean useCombinedPay;
    private boolean useBonus;
    private int version;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setUseCombinedPay(boolean useCombinedPay) {
        this.useCombinedPay = useCombinedPay;
    }

    public void setUseBonus(boolean useBonus) {
        this.useBonus = useBonus;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
