package com.renmera.renmera_pay_center.bean;

/**
 * 订单业务类型（商品的 bizType）
 */
public enum OrderBizTypeEnum {
    TYPE_PRIVATE_COACH(1),
    TYPE_GROUP_CLASS(2),
    TYPE_E_BUSINESS(3),//电商
    TYPE_OTHER(-1);

    private final int code;

    OrderBizTypeEnum(int code) {
        this.code = code;
    }

    public static OrderBizTypeEnum createWithCode(int code) {
        for (OrderBizTypeEnum type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return TYPE_OTHER;
    }
}
