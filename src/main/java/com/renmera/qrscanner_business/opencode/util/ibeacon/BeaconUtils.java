package com.renmera.qrscanner_business.opencode.util.ibeacon;

/**
 * iBeacon 门店判断：开门码页先看附近是否有可用的门店信标，有则直接取该门店的开门码。
 * 本应用没有信标扫描，所以没有可用的信标门店，返回空串，开门码页改走定位流程。
 */
public class BeaconUtils {

    /** 可用信标对应的门店 id，没有时为 "" */
    public static String judgeBeaconUseful() {
        return "";
    }
}
