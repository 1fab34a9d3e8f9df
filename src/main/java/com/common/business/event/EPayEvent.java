package com.common.business.event;

/**
 * 支付相关的总线事件。
 */
public class EPayEvent {

    /** 支付成功 */
    public static class PaySuccess {
    }
}
