/*
 * String keys for the open failure code, the open code, the store id and the store name.
 */
package com.renmera.qrscanner_business.opencode.constant;

/**
 * 扫码落地页常量
 */

public interface ScanLandingConstant {

    String OPENFAILCODE = "openFailCode";
    String OPENCODE = "opencode";
    String STOREID = "storeId";
    String STORENAME = "storeName";
}
