/*
 * Carries a chosen city and zone, as ids and names, plus an onlyShowZone switch, as a plain object
 * with public fields. The six-argument constructor also sets fromFlag; the five-argument one
 * leaves it null.
 */
package com.renmera.qrscanner_business.selectstore.event;

/**
 * 城市区域筛选
 */
public class ApplyStoreSelectEvent {

    /**
     * 区域id
     */

    public String zoneId;
    /**
     * 区域name
     */
    public String zoneName;


    /**
     * 城市id ，国家id
     */

    public String cityId;


    /**
     * 城市name
     */

    public String cityName;

    /**
     * 城市区域的标识
     */
    public String fromFlag;


    /**
     * The false default only matters if the class is later built some other way, because both
     * constructors overwrite this field.
     */
    public boolean onlyShowZone  = false;


    /**
     * fromFlag is not assigned here, so it stays null; use the other constructor when receivers
     * need to tell the origin apart.
     */
    public ApplyStoreSelectEvent(String cityId, String cityName, String zoneId, String zoneName,
                                 boolean onlyShowZone) {
        this.cityId = cityId;
        this.zoneId = zoneId;
        this.cityName = cityName;
        this.zoneName = zoneName;
        this.onlyShowZone = onlyShowZone;
    }



    public ApplyStoreSelectEvent(String cityId, String cityName, String zoneId, String zoneName,String fromFlag,
                                 boolean onlyShowZone) {
        this.cityId = cityId;
        this.zoneId = zoneId;
        this.cityName = cityName;
        this.zoneName = zoneName;
        this.fromFlag = fromFlag;
        this.onlyShowZone = onlyShowZone;
    }
}
