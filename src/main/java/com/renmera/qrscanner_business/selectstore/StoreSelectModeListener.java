/*
 * Callbacks that a store selection mode uses to read the host screen's scene, its chosen brand and
 * zone, and to report a reset.
 */
package com.renmera.qrscanner_business.selectstore;

public interface StoreSelectModeListener {


    String getScene();

    /**
     * 获取当前选择的品牌的id
     */
    String getSelectedBrandId();

    /**
     * 获取已选择的品牌名称
     */
    String getSelectedBrandName();

    /**
     * 获取选中的zoneName
     */
    String getSelectedZoneName();

    /**
     * 获取选中的zoneId
     */
    String getSelectedZoneId();

    /**
     * 重置按钮的回调
     */
    void resetAction();
}
