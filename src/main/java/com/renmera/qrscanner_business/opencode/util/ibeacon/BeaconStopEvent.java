package com.renmera.qrscanner_business.opencode.util.ibeacon;

/**
 * 信标扫描停止（没找到门店设备）的总线事件，不带数据。
 */
public class BeaconStopEvent {
}
