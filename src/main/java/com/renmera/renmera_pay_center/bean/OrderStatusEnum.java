package com.renmera.renmera_pay_center.bean;

/**
 * 订单状态（订单列表的 status / tab_index）
 */
public enum OrderStatusEnum {
    STATUS_ALL(-1),
    STATUS_WAIT_PAY(1),//待付款
    STATUS_PAY_SUCESS(2),//已付款
    STATUS_OTHER(-100);

    private final int code;

    OrderStatusEnum(int code) {
        this.code = code;
    }

    public static OrderStatusEnum createWithCode(int code) {
        for (OrderStatusEnum status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return STATUS_OTHER;
    }
}
