package com.renmera.renmera_pay_center.event;

/**
 * 订单列表事件
 */
public class EOrderEvent {

    /** 刷新订单列表（如取消订单后），带发出方的列表状态 */
    public static class RefreshOrderList {
        private final int orderStatus;

        public RefreshOrderList(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public int getOrderStatus() {
            return orderStatus;
        }
    }

    /** 某状态的列表只剩一个订单时刷新 */
    public static class RefreshOneOrder {
        private final int orderStatus;

        public RefreshOneOrder(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public int getOrderStatus() {
            return orderStatus;
        }
    }
}
