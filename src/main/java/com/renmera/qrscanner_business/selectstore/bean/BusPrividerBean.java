package com.renmera.qrscanner_business.selectstore.bean;

import android.os.Bundle;

/**
 * 通用总线消息：type 区分用途，bundle 带数据，desc 为说明。
 */
public class BusPrividerBean {

    /** 选中了门店（bundle: storeId、storeName、classPrice） */
    public static final String STORE_ID = "store_id";

    private final String type;
    private final Bundle bundle;
    private final String desc;

    public BusPrividerBean(String type, Bundle bundle, String desc) {
        this.type = type;
        this.bundle = bundle;
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public String getDesc() {
        return desc;
    }
}
