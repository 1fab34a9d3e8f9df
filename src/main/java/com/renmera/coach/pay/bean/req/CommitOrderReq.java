/*
 * Request fields for submitting an order. `user_id` defaults to an empty string.
 */
package com.renmera.coach.pay.bean.req;

/**
 *
 * 提交订单req
 */
public class CommitOrderReq {


    /**
     * 订单编号
     */
    public String orderNo;

    /**
     *  渠道
     */
    public String channel;

    /**
     *  渠道版本
     */
    public int version;

    public Object extra;


    public String user_id = "";

}
