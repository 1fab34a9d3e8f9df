package com.renmera.qrscanner_business.opencode.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

/**
 * 按门店 id 取开门码序列号（PdoorApi.getQrCodeSerialByBindId）。
 */
public class OpenCodeStoreQrcodeBean extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> qrcode_serial_list;

        public List<String> getQrcode_serial_list() {
            return qrcode_serial_list;
        }
    }
}
