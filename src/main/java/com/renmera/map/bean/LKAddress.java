package com.renmera.map.bean;

/**
 * 一次定位的结果。
 */
public class LKAddress {

    public double lat;
    public double lng;
    /** 所在城市，没有逆地理信息时为 null */
    public String city;
    /** 定位时间（毫秒） */
    public long time;

    public LKAddress() {
    }

    public LKAddress(double lat, double lng, long time) {
        this.lat = lat;
        this.lng = lng;
        this.time = time;
    }
}
