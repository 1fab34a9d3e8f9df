package com.renmera.coach.bean;

import com.renmera.net.model.CommonResponse;

/**
 * 企业版业务提醒取消的结果；data 非空表示已取消。
 */
public class BusinessCancelBean extends CommonResponse {

    private String data;

    public String getData() {
        return data;
    }
}
