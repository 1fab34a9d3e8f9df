/*
 * Carries the city and zone ids and names, a fromFlag and an onlyShowZone switch in public fields.
 * Its single constructor fills all of them, so nothing keeps its default unless the caller passes
 * it.
 */
package com.renmera.qrscanner_business.selectstore.event;

/**
 * 城市区域数据的公共event
 */
public class CityZoneFirstEvent {
    /**
     * 区域id
     */

    public String zoneId;


    /**
     * 城市id ，国家id
     */

    public String cityId;

    /**
     * 城市name
     */

    public String cityName;


    /**
     * 区域中文
     */

    public String zoneName;


    /**
     * 城市区域的标识
     */
    public String fromFlag;

    public boolean onlyShowZone = false;


    /**
     * The parameter order (city id, city name, zone id, zone name) differs from the order of the
     * field declarations. Swapping two arguments of the same String type would compile without
     * error, so check the order at each call.
     */
    public CityZoneFirstEvent(String cityId, String cityName, String zoneId, String zoneName,
                              String fromFlag, boolean onlyShowZone) {
        this.cityId = cityId;
        this.zoneId = zoneId;
        this.cityName = cityName;
        this.zoneName = zoneName;
        this.onlyShowZone = onlyShowZone;
        this.fromFlag = fromFlag;
    }

}
